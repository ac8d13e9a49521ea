/*
 * Robolectric tests for small extension helpers: colour hex formatting, hour-minute-second text,
 * Base64, dialog showing on a FragmentManager, binding an ObservableArrayList to a
 * FragmentStateAdapter, and the toast and log wrappers. The dialog and adapter tests share one
 * lazily built FragmentActivity. The toast and log test changes shared state: the app's
 * FLAG_DEBUGGABLE flag and the LogProvider's tag and enable fields. It restores only the tag
 * afterwards.
 */
package com.lorranor.ai.common.ext

import android.content.pm.ApplicationInfo
import android.util.Log
import android.widget.Toast
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.provider.center.logger.LogProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.logger.logI
import com.brareto.provider.center.logger.logW
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExtTest {
    /**
     * Lazy, so tests that need no activity never build one; JUnit gives each test its own
     * instance.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Test
    fun colourHexHelpers() {
        // The given alpha replaces any existing one: 128 becomes 80 here, and on the next line the
        // CC alpha gives way to 0a; output is lower case.
        assertEquals("#80ff0000", "#FF0000".getHexAlphaString(128))
        assertEquals("#0a0000ff", "#CC0000FF".getHexAlphaString(10))
        // All eight digits are kept, including leading zeros, in #aarrggbb order.
        assertEquals("#0a0b0c0d", 0x0A0B0C0D.getHexString())
        // The 0x80 alpha is dropped, leaving the six rgb digits.
        assertEquals("#00ff00", 0x8000FF00.toInt().getHexNoAlphaString())
        // Text that is not a colour throws instead of giving a default.
        assertThrows(IllegalArgumentException::class.java) { "nocolour".getHexAlphaString(1) }
    }

    @Test
    fun toHMSStringAndToBase64() {
        // 3725 seconds splits as 3600 + 120 + 5, giving one hour, two minutes and five seconds.
        assertEquals("1小时2分5秒", 3725.toHMSString())
        // A zero minute part is left out, but the seconds part is kept even when it is zero.
        assertEquals("1小时0秒", 3600.toHMSString())
        // Zero still yields a seconds part rather than an empty string.
        assertEquals("0秒", 0.toHMSString())
        // The expected text ends with a newline, so callers get the encoder's trailing line break.
        assertEquals("5rWLYWI=\n", "测ab".toBase64())
    }

    @Test
    fun dialogsShowOncePerClassOrAgain() {
        val fm = activity.supportFragmentManager
        val first = DialogFragment()
        // Each call is followed by executePendingTransactions, so the fragment is added before the
        // next check.
        fm.showDialogWithNotExist(first)
        fm.executePendingTransactions()
        var clash: DialogFragment? = null
        // A second dialog of the same class is not shown; instead the callback receives the one
        // already added.
        fm.showDialogWithNotExist(DialogFragment()) { clash = it }
        fm.executePendingTransactions()
        assertSame(first, clash)
        assertEquals(1, fm.fragments.count { it is DialogFragment })
        // showDialog has no such check, so a second DialogFragment is added.
        fm.showDialog(DialogFragment())
        fm.executePendingTransactions()
        assertEquals(2, fm.fragments.count { it is DialogFragment })
        // Hides the first dialog so that reShowDialog has something to undo.
        fm.beginTransaction().hide(first).commitNow()
        first.reShowDialog()
        fm.executePendingTransactions()
        assertTrue(first.isAdded && !first.isHidden)
        // A dialog never added to a manager must not throw when re-shown.
        DialogFragment().reShowDialog()
    }

    @Test
    fun bindListForwardsEachChange() {
        val list = ObservableArrayList<String>()
        val adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = list.size
            override fun createFragment(position: Int) = Fragment()
        }
        val seen = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int) { seen += "changed $start $count" }
            override fun onItemRangeInserted(start: Int, count: Int) { seen += "inserted $start $count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { seen += "removed $start $count" }
        })
        adapter.bindList(list)
        // The steps are: add at 0, addAll of two at 1, set at 1, and remove at 0. The clear of the
        // two left is then reported as a removal of 2 from 0.
        list.add("a"); list.addAll(listOf("b", "c")); list[1] = "B"; list.removeAt(0); list.clear()
        assertEquals(listOf("inserted 0 1", "inserted 1 2", "changed 1 1", "removed 0 1", "removed 0 2"), seen)
    }

    @Test
    fun toastAndLogExtensionsFollowTheirRules() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        val shown = ShadowToast.shownToastCount()
        // Clears the debuggable flag so debug-only toasts are suppressed.
        info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        "release".dToast()
        "odd".toast(7)
        // Neither the release dToast nor the toast with the unknown duration 7 showed anything.
        assertEquals(shown, ShadowToast.shownToastCount())
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // dToast's result prints as the message it showed.
        assertEquals("debug", "debug".dToast().toString())
        assertEquals("debug", ShadowToast.getTextOfLatestToast())
        "long".toast(Toast.LENGTH_LONG)
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)

        // Gets the LogProvider so the test can set its tag and enable switch.
        val log = ModuleProviderLazy(LogProvider::class.java).value
        val tag = log.tag
        log.tag = "ExtTest"
        log.enable = false
        // Logging is disabled here, so this message must be missing from the log.
        logE("off", 0)
        log.enable = true
        logI("on", 1)
        // The receiver form gives back its receiver unchanged.
        assertEquals(42, 42.logW("ExtTag"))
        "x".logD()
        // Restores the tag before the log is read; entries already written keep the ExtTest tag.
        log.tag = tag
        // The receiver forms log the tag they are given as a message, under the provider's tag.
        assertEquals(listOf(Log.INFO to "on 1", Log.WARN to "ExtTag 42", Log.DEBUG to "ExtTest x"),
            ShadowLog.getLogsForTag("ExtTest").map { it.type to it.msg })
    }
}
