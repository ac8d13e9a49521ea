package com.brareto.architecture.base

import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/**
 * The ViewDataBinding class given as type argument somewhere up the superclass chain of [cls].
 */
internal fun bindingClassOf(cls: Class<*>): Class<*> {
    var c: Class<*>? = cls
    while (c != null) {
        (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments
            ?.firstOrNull { it is Class<*> && ViewDataBinding::class.java.isAssignableFrom(it) }
            ?.let { return it as Class<*> }
        c = c.superclass
    }
    throw IllegalStateException("no ViewDataBinding type argument on ${cls.name}")
}
