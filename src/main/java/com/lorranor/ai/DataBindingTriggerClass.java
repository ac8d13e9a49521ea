/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorranor.ai;

public class DataBindingTriggerClass { }
