/*
 * Robolectric tests for ScaleGroupView's drag, pinch, double-tap reset and single-tap callback on
 * one child. touch builds a multi-pointer MotionEvent on a clock t that advances dt ms per event,
 * dispatches it, and lays the group out again at 400 x 800. The child's FrameLayout width, height
 * and margins therefore read back the result of each gesture.
 */
package com.lorranor.ai.common.ui.widget

import android.os.Looper
import android.view.MotionEvent
import android.view.MotionEvent.*
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScaleGroupViewTest {
    /**
     * onSingleTap only counts its calls, and taps is read by the tap tests.
     */
    private val group = ScaleGroupView(RuntimeEnvironment.getApplication()).apply { onSingleTap = { taps++ } }
    /**
     * The child is added and laid out before any touch, so it starts at the group's 400 x 800.
     */
    private val child = View(group.context).also { group.addView(it); lay() }
    private var t = 0L
    private var taps = 0
    /**
     * Pointer index 1 shifted into the action, so ACTION_POINTER_DOWN or second means the second
     * finger.
     */
    private val second = 1 shl ACTION_POINTER_INDEX_SHIFT

    private fun lay() = group.run { measure(EXACTLY or 400, EXACTLY or 800); layout(0, 0, 400, 800) }

    /** Sends [action] with pointers at the x,y pairs [xy], [dt] ms after the last event, then lays out. */
    private fun touch(action: Int, vararg xy: Float, dt: Long = 50) {
        // Events are timed from t, so dt decides what counts as a double tap or a confirmed single
        // tap.
        t += dt
        val n = xy.size / 2
        val props = Array(n) { PointerProperties().apply { id = it; toolType = TOOL_TYPE_FINGER } }
        val coords = Array(n) { PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        group.dispatchTouchEvent(MotionEvent.obtain(0, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        lay()
    }

    private fun assertChild(vararg whLeftTop: Int) = (child.layoutParams as FrameLayout.LayoutParams).run {
        assertEquals(whLeftTop.toList(), listOf(width, height, leftMargin, topMargin))
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun dragMovesByEachStep() {
        touch(ACTION_DOWN, 100f, 100f)
        touch(ACTION_MOVE, 130f, 90f)
        // Moving by (+30, -10) shifts the margins by the same amount.
        assertChild(400, 800, 30, -10)
        touch(ACTION_MOVE, 140f, 90f)
        // Each move adds only its own step, here +10 more in x.
        assertChild(400, 800, 40, -10)
    }

    @Test
    fun pinchScalesAndDoubleTapResets() {
        touch(ACTION_DOWN, 100f, 400f)
        touch(ACTION_POINTER_DOWN or second, 100f, 400f, 300f, 400f)
        touch(ACTION_MOVE, 50f, 400f, 350f, 400f)
        // The finger spacing grows from 200 to 300, a scale of 1.5, so 400 x 800 becomes 600 x
        // 1200, with the margins still 0.
        assertChild(600, 1200, 0, 0)
        touch(ACTION_MOVE, 60f, 410f, 360f, 410f)
        // Both fingers move by (+10, +10), so the margins move by 10 each with no further scale.
        assertChild(600, 1200, 10, 10)
        touch(ACTION_POINTER_UP or second, 60f, 410f, 360f, 410f)
        touch(ACTION_UP, 60f, 410f)
        idle(1000)
        // The sequence is down, up 50 ms later, down 100 ms after that, then up after 50 ms: two
        // quick taps. The first down comes 1000 ms after the last event, so the pinch is not part
        // of them.
        for (dt in longArrayOf(1000, 50, 100, 50)) touch(if (dt == 50L) ACTION_UP else ACTION_DOWN, 200f, 200f, dt = dt)
        idle(1000)
        assertChild(400, 800, 0, 0) // the group's width at the child's aspect: 400 x 400 * 1200 / 600
        // The double tap is not also counted as a single tap.
        assertEquals(0, taps)
    }

    @Test
    fun pinchWithoutMovingLeavesTheNextDragUnscaled() {
        touch(ACTION_DOWN, 100f, 400f)
        touch(ACTION_POINTER_DOWN or second, 100f, 400f, 300f, 400f)
        // Both fingers go up without moving, so no scale is applied.
        touch(ACTION_POINTER_UP or second, 100f, 400f, 300f, 400f)
        touch(ACTION_UP, 100f, 400f)
        // Comes 1000 ms later, so this down is not taken as a second tap.
        touch(ACTION_DOWN, 100f, 100f, dt = 1000)
        touch(ACTION_MOVE, 130f, 90f)
        assertChild(400, 800, 30, -10)
    }

    @Test
    fun singleTapCallsOnSingleTapWhenConfirmed() {
        touch(ACTION_DOWN, 200f, 200f)
        touch(ACTION_UP, 200f, 200f)
        assertEquals(0, taps)
        // The tap is reported only after the looper idles 400 ms, once no second tap can follow.
        idle(400)
        assertEquals(1, taps)
    }
}
