/*
 * Base activity for data-binding screens: it makes the navigation bar transparent and sets light
 * bar modes before the library init, then binds an optional shared title bar. Loading requests
 * from the library base go to a single dialog holder tied to this activity's lifecycle, and a
 * timestamp supports double-press exit checks.
 */
package com.lorranor.ai.common.ui

import android.graphics.Color
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.BarUtils
import com.lorranor.ai.common.R
import com.lorranor.ai.common.databinding.CommonLayoutTitlebarBinding

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {

    /**
     * Lazy, so the dialog is only inflated on the first loading call or isShowingLoading. The
     * activity acts as both context and lifecycle owner, so the dialog is cancelled on destroy.
     */
    private val loadDialog by lazy {
        LoadingDialogHolder(this, this)
    }

    /**
     * The dialog shown here is never cancelable, and an empty message falls back to the holder's
     * default loading text.
     */
    override fun setLoadingDialog(show : Boolean, msg : String) {
        if (show) {
            if (msg.isEmpty()) loadDialog.showProgressDialog(false) else loadDialog.showProgressDialog(false, msg)
        } else {
            loadDialog.dismissProgressDialog()
        }
    }

    fun isShowingLoading(): Boolean = loadDialog.isShowing()

    override fun onBaseInit() {
        BarUtils.setNavBarColor(this, Color.TRANSPARENT)
        BarUtils.setNavBarLightMode(this, true)
        BarUtils.setStatusBarLightMode(this, true)
        super.onBaseInit()
        // If no view with id llHeadRoot exists, or it has no binding, titleBinding stays null and
        // setTitle only updates the window title.
        initHead()
    }

    protected var titleBinding: CommonLayoutTitlebarBinding? = null

    open fun initHead(){
        titleBinding = findViewById<View>(R.id.llHeadRoot)?.let { headView ->
            runCatching {
                // runCatching turns any failure from getBinding into null rather than crashing
                // initialisation.
                DataBindingUtil.getBinding<CommonLayoutTitlebarBinding>(headView)
            }.getOrNull()
        }
        titleBinding?.lifecycleOwner = this
        titleBinding?.ivHeadBack?.onClick {
            onBackPressed()
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        titleBinding?.title = title
    }

    private var lastBackPressTime: Long = 0

    /**
     * Returns true only for a second call within 1500 ms. Example: a first call at 10000 records
     * the time and returns false, and a call at 11000 returns true. A call at 12000 instead
     * returns false and restarts the window. The time is not reset after true.
     */
    fun exitApp(): Boolean {
        if (lastBackPressTime <= 0) {
            lastBackPressTime = System.currentTimeMillis()
            return false
        }
        return (System.currentTimeMillis() - lastBackPressTime < 1500).apply {
            if (!this) lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * 修改状态栏图标颜色
     * @param isDark 是否修改为深色图标
     */
    fun statusIconDark(isDark: Boolean) = window.decorView.let { view ->
        WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = isDark
    }
}
