package com.brareto.architecture.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

/**
 * Inflates the binding of type [B] (its static inflate(LayoutInflater)), shows it, then runs
 * onBaseInit, initView and initData.
 */
abstract class LibActivity<B : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: B

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingClassOf(javaClass).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as B
        binding.lifecycleOwner = this
        setContentView(binding.root)
        onBaseInit()
        initView()
        initData()
    }

    open fun onBaseInit() {}

    abstract fun initView()

    abstract fun initData()

    open fun setLoadingDialog(show: Boolean, msg: String) {}

    /**
     * Whether a back press goes on to the default handling; false ignores it.
     */
    open fun onPageBackPressed(): Boolean = true

    override fun onBackPressed() {
        if (onPageBackPressed()) super.onBackPressed()
    }
}
