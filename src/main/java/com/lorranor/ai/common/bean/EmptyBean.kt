/*
 * Declares a class with no properties, functions or state of its own.
 */
package com.lorranor.ai.common.bean

class EmptyBean
