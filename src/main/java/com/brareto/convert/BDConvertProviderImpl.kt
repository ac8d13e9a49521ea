/*
 * Provider that initialises BDConvertHelper with the running Application when the provider is
 * first created.
 */
package com.brareto.convert

import android.content.Context
import com.brareto.architecture.base.application
import com.lorranor.ai.provider.bd_convert.BDConvertProvider

class BDConvertProviderImpl : BDConvertProvider {
    override fun init(context: Context) {
        super.init(context)
        BDConvertHelper.init(application)
    }
}
