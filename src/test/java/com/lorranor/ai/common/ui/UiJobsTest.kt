/*
 * Robolectric tests for dialogs that suspend until answered, for the floating report button and
 * for the base activity's title bar. answerOf launches a dialog's suspend show on the host's
 * lifecycleScope and idles the main looper so the dialog is added. It then runs the given action,
 * idles again and returns the answer, which stays null while the coroutine is still waiting. Each
 * test starts from a fresh HostActivity built in setUp.
 */
package com.lorranor.ai.common.ui

import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.lorranor.ai.BuildConfig
import com.lorranor.ai.HostActivity
import com.lorranor.ai.common.App
import com.lorranor.ai.common.R
import com.lorranor.ai.common.ui.dialog.DoubleDialog
import com.lorranor.ai.common.ui.dialog.ProDialog
import com.lorranor.ai.common.ui.dialog.showAndWaitResult
import com.lorranor.ai.idleMain
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UiJobsTest {
    private lateinit var host: HostActivity

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /** Shows the dialog through [show] and gives the answer it resumes with (null: still waiting). */
    private fun answerOf(show: suspend () -> Boolean, act: () -> Unit): Boolean? {
        var answer: Boolean? = null
        // The coroutine suspends inside show, so launch returns at once and the answer is set
        // later on the main looper.
        host.lifecycleScope.launch { answer = show() }
        // Lets the fragment transaction run, so the dialog's binding exists before act touches it.
        idleMain()
        act()
        idleMain()
        return answer
    }

    @Test
    fun proDialogLinksOpenTheAgreementsAndButtonsAnswer() {
        val dialog = ProDialog()
        assertEquals(true, answerOf({ dialog.showAndWaitResult(host.supportFragmentManager) }) {
            // The description must hold exactly two clickable spans, in the same order as the two
            // URLs below.
            val spans = (dialog.binding.tvDesc.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
            assertEquals(2, spans.size)
            listOf(BuildConfig.USER_URL, BuildConfig.PRIVACY_URL).forEachIndexed { i, url ->
                spans[i].onClick(dialog.binding.tvDesc)
                // Each click starts an activity; the URL is searched among all extras, since no
                // key is fixed here.
                val extras = shadowOf(host).nextStartedActivity.extras!!
                assertTrue(extras.keySet().any { extras.get(it) == url })
            }
            dialog.binding.tvAgree.performClick()
        })
        // Answering also dismisses the dialog.
        assertFalse(dialog.isAdded)
        val second = ProDialog()
        assertEquals(false, answerOf({ second.showAndWaitResult(host.supportFragmentManager) }) { second.binding.tvDisagree.performClick() })
    }

    @Test
    fun proDialogKeepsTheWaitingCallerAcrossARotation() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        var answer: Boolean? = null
        // Uses MainScope rather than the activity's scope, because recreate destroys the first
        // activity and would cancel a coroutine bound to its lifecycle.
        MainScope().launch { answer = ProDialog().showAndWaitResult(controller.get().supportFragmentManager) }
        idleMain()
        // Recreation replaces the dialog with a restored copy, and the original caller must still
        // be waiting.
        controller.recreate()
        idleMain()
        assertEquals(null, answer)
        (controller.get().supportFragmentManager.findFragmentByTag("ProDialog") as ProDialog).binding.tvAgree.performClick()
        // The click on the restored copy, found by its tag, resumes the coroutine started before
        // the rotation.
        idleMain()
        assertEquals(true, answer)
    }

    @Test
    fun doubleDialogAnswersTrueFalseAndFalseWhenClosed() {
        // The named and the positional build calls take title, content, positive text and cancel
        // text in that order.
        val dialog = DoubleDialog.build(title = "T", content = "C", positiveText = "Go", cancelText = "No")
        assertEquals(true, answerOf({ dialog.showAndWaitResult(host.supportFragmentManager) }) {
            with(dialog.binding) {
                // tvOk holds the positive text and tvEnd the cancel text.
                assertEquals(listOf("T", "C", "Go", "No"), listOf(tvTitle, tvContent, tvOk, tvEnd).map { it.text.toString() })
                tvOk.performClick()
            }
        })
        assertFalse(dialog.isAdded)
        val cancel = DoubleDialog.build("T", "C", "Go", "No")
        assertEquals(false, answerOf({ cancel.showAndWaitResult(host.supportFragmentManager) }) { cancel.binding.tvEnd.performClick() })
        val closed = DoubleDialog.build("T", "C", "Go", "No")
        // Dismissing without pressing a button still resumes the caller, with false.
        assertEquals(false, answerOf({ closed.showAndWaitResult(host.supportFragmentManager) }) { closed.dismiss() })
    }

    private fun tap(view: View) {
        // Down and up share one timestamp, so the pair reads as a tap at (5, 5).
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0))
        }
    }

    @Test
    fun reportButtonOpensTheReportDialog() {
        (application as App).setFloatingWindowEnabled(true)
        // Enabling the floating window on the App should make the button visible on this activity.
        val button = host.window.decorView.findViewById<View>(R.id.floatingButton)
        assertEquals(View.VISIBLE, button.visibility)
        // An activity built after enabling shows the button too.
        val other = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, other.window.decorView.findViewById<View>(R.id.floatingButton).visibility)

        tap(button)
        val report = ShadowDialog.getLatestDialog()
        assertTrue(report.isShowing)
        // Submitting closes the dialog at once; the success toast comes later.
        report.findViewById<View>(R.id.submitButton).performClick()
        assertFalse(report.isShowing)
        // Advances the main looper one second so the delayed success toast is posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        tap(button)
        val again = ShadowDialog.getLatestDialog()
        // The close button dismisses the second report dialog.
        again.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(again.isShowing)

        (application as App).setFloatingWindowEnabled(false)
        // Disabling hides the button already on screen, not only on later activities.
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun baseActivityTitleBarBackButtonAndStatusIcons() {
        // Setting the activity title updates the title bar's text view.
        host.title = "标题"
        assertEquals("标题", host.binding.tvHeadTitle.text.toString())
        // true asks for dark icons, which the insets controller reports as a light status-bar
        // appearance.
        host.statusIconDark(true)
        assertTrue(WindowInsetsControllerCompat(host.window, host.window.decorView).isAppearanceLightStatusBars)
        host.statusIconDark(false)
        assertFalse(WindowInsetsControllerCompat(host.window, host.window.decorView).isAppearanceLightStatusBars)
        // The back arrow finishes the activity.
        host.binding.ivHeadBack.performClick()
        assertTrue(host.isFinishing)
    }
}
