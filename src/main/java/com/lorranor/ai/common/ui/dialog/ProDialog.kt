/*
 * Shows a centered consent dialog that cannot be cancelled, with a description made of a welcome
 * message and clickable user-agreement and privacy-policy titles, and hands the user's choice to a
 * suspended caller. initView builds the styled text, and each tapped title finds a WebProvider and
 * an AppProvider through findProvider and opens the matching URL. The caller must store a
 * Continuation in continuation before the user acts. The agree and disagree buttons resume it with
 * true or false and dismiss. onDestroy then resumes it with an exception, which only reaches a
 * caller that is still waiting.
 */
package com.lorranor.ai.common.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.StringUtils
import com.lorranor.ai.common.R
import com.lorranor.ai.common.databinding.CommonDialogProBinding
import com.lorranor.ai.common.ui.BaseDialogFragment
import com.lorranor.ai.provider.AppProvider
import com.lorranor.ai.provider.webview.WebProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ProDialog() : BaseDialogFragment<CommonDialogProBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.common_dialog_pro
    }

    /**
     * Runs after super, so these values replace the base ones: the first two slots get 283dp and
     * 400dp, and the third gets centered gravity.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[0] = 283.dp
        size[1] = 400.dp
        size[2] = Gravity.CENTER
    }

    override fun initView() {
        val sb = SpannableStringBuilder()
        // The app name is passed for both format arguments of the welcome string.
        val welcomeText = StringUtils.getString(R.string.common_welcome, AppUtils.getAppName(), AppUtils.getAppName())
        // The 《 》 brackets count toward the title's length, so they fall inside the clickable,
        // recoloured range too.
        val userAgreementText = "《" + StringUtils.getString(R.string.common_user) + "》"
        val andText = StringUtils.getString(R.string.common_and)
        val privacyText = "《" + StringUtils.getString(R.string.common_pp) + "》"
        val clickAgreeText = StringUtils.getString(R.string.common_click_agree)

        sb.append(welcomeText)
        sb.append(userAgreementText)
        sb.append(andText)
        sb.append(privacyText)
        sb.append(clickAgreeText)

        // Tapping opens AppProvider's userUrl in a web page with a fixed title, resolving both
        // providers only at click time.
        val userAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findProvider<WebProvider>().toWebPage(
                    findProvider<AppProvider>().appConstants.userUrl,
                    "用户协议"
                )
            }
        }
        // Spans rely on the append order above: the user-agreement text spans [welcomeText.length,
        // welcomeText.length + userAgreementText.length). If welcomeText has 20 chars and
        // userAgreementText has 6, that is 20..26. Reordering or inserting text means updating
        // every offset.
        sb.setSpan(
            userAgreementSpan,
            welcomeText.length,
            welcomeText.length + userAgreementText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 文字不要下划线
        sb.setSpan(
            NoUnderlineSpan(),
            welcomeText.length,
            welcomeText.length + userAgreementText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 文字颜色
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            welcomeText.length,
            welcomeText.length + userAgreementText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // Does the same as the user-agreement span, but with privacyUrl and its own page title.
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findProvider<WebProvider>().toWebPage(
                    findProvider<AppProvider>().appConstants.privacyUrl,
                    "隐私协议"
                )
            }
        }
        // Privacy text starts after welcomeText, userAgreementText and andText, so its range is the
        // sum of those lengths plus privacyText.length.
        sb.setSpan(
            privacySpan,
            welcomeText.length + userAgreementText.length + andText.length,
            welcomeText.length + userAgreementText.length + andText.length + privacyText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 文字不要下划线
        sb.setSpan(
            NoUnderlineSpan(),
            welcomeText.length + userAgreementText.length + andText.length,
            welcomeText.length + userAgreementText.length + andText.length + privacyText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 文字颜色
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            welcomeText.length + userAgreementText.length + andText.length,
            welcomeText.length + userAgreementText.length + andText.length + privacyText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        binding.tvDesc.setMovementMethod(LinkMovementMethod.getInstance())
        binding.tvDesc.text = sb
        binding.tvDesc.highlightColor = resources.getColor(
            android.R.color.transparent,
            null
        ) // 去除点击控件后的背景色
    }

    // Returns the registered provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // Locking on ProviderManager makes the lookup and the first creation one step, so two
        // threads cannot each build and init an instance.
        val provider = synchronized(ProviderManager) {
            var instance = ProviderManager.providers[T::class.java] as? T
            if (instance == null) {
                val implClass = ProviderManager.providerClassMap[T::class.java]
                if (implClass != null) {
                    instance = try {
                        (implClass.newInstance() as T).also {
                            // The instance is stored before init runs, so the generic catch below
                            // has to remove it again if init throws; the two specific catches come
                            // from newInstance, when nothing has been stored yet.
                            ProviderManager.providers[T::class.java] = it
                            it.init(application.applicationContext)
                        }
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            instance
        }
        // Throws when no implementation class is mapped for T or when creating or initialising it
        // failed.
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    /**
     * Draws the text in the paint's link colour with the underline turned off.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    /**
     * Set by showAndWaitResult; while it is null the buttons only dismiss and onDestroy does
     * nothing.
     */
    internal var continuation: Continuation<Boolean>? = null

    override fun onDestroy() {
        super.onDestroy()
        // If a button already resumed the continuation, this second resume throws
        // IllegalStateException, and runCatching swallows it.
        kotlin.runCatching {
            continuation?.resumeWithException(java.lang.IllegalStateException())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        isCancelable = false
        // Kept across a rotation, so the shown instance still holds the caller's continuation.
        retainInstance = true
        return dialog
    }

    override fun initData() {
        binding.tvAgree.onClick {
            // Resumes before dismissing, so the caller gets this answer and not the exception sent
            // later from onDestroy.
            continuation?.resume(true)
            dismiss()
        }

        binding.tvDisagree.onClick {
            continuation?.resume(false)
            dismiss()
        }
    }
}
