/*
 * Base for fragments whose binding class is given only as the type argument: bindingClassOf finds
 * it, and its static inflate is invoked reflectively. binding is set in onCreateView, so reading
 * it before then throws.
 */
package com.brareto.architecture.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates the binding of type [B] (its static inflate(LayoutInflater, ViewGroup, boolean)), then
 * runs initView and initData once the view exists.
 */
abstract class LibFragment<B : ViewDataBinding> : Fragment() {

    lateinit var binding: B

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false because the fragment manager adds the returned root to the container
        // itself.
        binding = bindingClassOf(javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as B
        // Uses the view's lifecycle, not the fragment's, since the fragment can outlive its view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    open fun setLoadingDialog(show: Boolean, msg: String) {}
}
