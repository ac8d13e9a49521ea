package com.brareto.architecture.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose content is the binding of getLayoutId(), themed by getStyle() and sized
 * by resize() each time it starts.
 */
abstract class LibDialogFragment<B : ViewDataBinding> : DialogFragment() {

    lateinit var binding: B

    abstract fun getLayoutId(): Int

    open fun getStyle(): Int = 0

    /**
     * [size] holds width, height and gravity (WRAP_CONTENT, WRAP_CONTENT, CENTER); change them in
     * place.
     */
    open fun resize(size: IntArray) {}

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val size = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            resize(size)
            window.setLayout(size[0], size[1])
            window.setGravity(size[2])
        }
    }
}
