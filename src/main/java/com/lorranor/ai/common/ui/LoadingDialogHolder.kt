/*
 * Builds one loading dialog at construction and keeps it until the owner reaches ON_DESTROY, when
 * it is cancelled and dropped. Glide fills the layout's image from a local drawable, or from a
 * remote GIF if that resource is missing, and the text view starts with the default loading
 * string. Every show overload ends in the two-argument form, which sets cancelability and text on
 * each call. Dismiss and isShowing read the same dialog.
 */
package com.lorranor.ai.common.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.brareto.utils_standard.util.StringUtils
import com.lorranor.ai.common.R

class LoadingDialogHolder(context: Context, lifecycleOwner: LifecycleOwner) {

    private var progressDialog: Dialog? = null
    var ivGif: ImageView? = null

    init {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Once the dialog is nulled, later show and dismiss calls do nothing and
                    // isShowing returns false. The observer then removes itself so it fires only
                    // once.
                    progressDialog?.also { it.cancel() }?.run { progressDialog = null }
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        initLoading(context)
    }

    private fun initLoading(context: Context) {
        val view = LinearLayout.inflate(context, R.layout.common_layout_progress, null)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        ivGif = view.findViewById(R.id.iv_gif)
        try {
            val drawable = try {
                ResourcesCompat.getDrawable(context.resources, R.drawable.common_ui_loading, context.theme)
            } catch (e: Resources.NotFoundException) {
                // 找不到本地资源时，采用拉取网络图片
                null
            }
            // Any exception thrown here is printed and construction continues, so the dialog is
            // still created without the image.
            Glide.with(context).load(drawable ?: "http://cdn.loading.example/ui_loading.gif").into(ivGif!!)
        } catch (e:Exception){
            e.printStackTrace()
        }
        tvContent.setText(StringUtils.getString(R.string.common_loading))
        progressDialog = Dialog(context)
        progressDialog!!.setContentView(view)
        // A fully transparent window background means only the inflated layout is visible.
        progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
    }

    fun showProgressDialog() {
        showProgressDialog("")
    }

    fun showProgressDialog(content: String?) {
        showProgressDialog(true, content)
    }

    fun showProgressDialog(needCancel: Boolean) {
        showProgressDialog(needCancel, "")
    }

    /**
     * The no-argument and String overloads pass true, so those dialogs can be cancelled. show runs
     * only when the dialog is not already showing, so repeated calls just update the text.
     */
    fun showProgressDialog(needCancel: Boolean, message: String?) {
        progressDialog?.apply {
            this.setCancelable(needCancel)
            // A null or empty message shows the default loading string.
            findViewById<TextView?>(R.id.tv_content)?.text = if (TextUtils.isEmpty(message)) {
                StringUtils.getString(R.string.common_loading)
            } else {
                message
            }
            if (!isShowing) show()
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.also {
            // The lock is the class object, which is shared by every holder instance.
            synchronized(LoadingDialogHolder::class.java) {
                if (it.isShowing) it.dismiss()
            }
        }
    }

    fun isShowing(): Boolean = progressDialog?.isShowing == true

}
