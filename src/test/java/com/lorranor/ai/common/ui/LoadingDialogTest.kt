/*
 * Robolectric tests for HostActivity's loading dialog and its double-press exit check, driving one
 * activity through a controller so a test can destroy it.
 */
package com.lorranor.ai.common.ui

import android.widget.TextView
import com.lorranor.ai.common.R
import com.lorranor.ai.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    private val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
    private val page = controller.get()

    /**
     * Reads the message view of the most recent dialog, which is the loading dialog in these
     * tests.
     */
    private fun text() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString()

    @Test
    fun setLoadingDialogShowsAndHidesTheLoadingDialog() {
        page.setLoadingDialog(true, "上传中")
        assertTrue(page.isShowingLoading())
        assertEquals("上传中", text())
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        // An empty message falls back to the default loading text.
        page.setLoadingDialog(true, "")
        assertEquals("加载中…", text())
        page.setLoadingDialog(false, "")
        assertFalse(page.isShowingLoading())
    }

    @Test
    fun destroyDropsTheDialogSoLaterShowsDoNothing() {
        page.setLoadingDialog(true, "x")
        // After destroy the dialog is released, so even a later show call leaves nothing showing.
        controller.pause().stop().destroy()
        assertFalse(page.isShowingLoading())
        page.setLoadingDialog(true, "y")
        assertFalse(page.isShowingLoading())
    }

    @Test
    fun exitAppOnlyWithinOneAndAHalfSeconds() {
        // The first press only arms the exit, and a second press within the window returns true.
        assertFalse(page.exitApp())
        assertTrue(page.exitApp())
        // Once 1500 ms have passed, the window is over and the next press arms it again.
        Thread.sleep(1500)
        assertFalse(page.exitApp())
        assertTrue(page.exitApp())
    }
}
