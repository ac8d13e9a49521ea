/*
 * Common ViewModel base type; it adds no members of its own.
 */
package com.brareto.architecture.base

import androidx.lifecycle.ViewModel

open class LibViewModel : ViewModel()
