/*
 * Robolectric tests for SeekValueView, a horizontal drag-to-value control. view() builds the
 * control from XML attributes, lays it out 200 px wide and draws it once. It also attaches a
 * listener that records into calls each scrollTo as "center/added" and each scrollStatus as "s"
 * plus the status. touch feeds single-pointer events at x, with y fixed at 20, on a clock advanced
 * dt ms each time; texts() captures every string drawn.
 */
package com.lorranor.ai.common.ui.widget

import android.graphics.*
import android.os.Looper
import android.view.MotionEvent.*
import android.widget.FrameLayout
import com.lorranor.ai.common.R.attr.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SeekValueViewTest {
    private val calls = mutableListOf<String>()
    private var t = 0L
    private var label: String? = null
    /**
     * One shared bitmap, reused as the drawing target by every view in the test.
     */
    private val bmp = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)

    /** A 200 px view built from [attrs], drawn once (the draw sets the value per pixel). */
    private fun view(vararg attrs: Pair<Int, String>) = SeekValueView(
        RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
    ).apply {
        listener = object : SeekValueView.OnProgressListener {
            override fun scrollTo(view: SeekValueView, curCenterValue: Float, addValue: Float) { calls += "$curCenterValue/$addValue" }
            override fun scrollStatus(status: Int) { calls += "s$status" }
            override fun formatProgressLabel(progressValue: Float) = label
        }
        FrameLayout(context).addView(this)
        layout(0, 0, 200, 40)
        draw(Canvas(bmp))
    }

    private fun SeekValueView.touch(action: Int, x: Float, dt: Long = 1000) {
        t += dt
        // The default 1000 ms gap keeps moves slow; the fling test passes 10 ms instead.
        onTouchEvent(obtain(0, t, action, x, 20f, 0))
    }

    private fun SeekValueView.texts() = mutableListOf<String>().also { out ->
        draw(object : Canvas(bmp) { override fun drawText(text: String, x: Float, y: Float, paint: Paint) { out += text } })
    }

    @Test
    fun dragFromAttributesSnapsToStepAndClamps() {
        // 0..100 starts at the midpoint 50; one screen is the whole range, so 0.5 per pixel.
        val v = view(sv_minValue to "0", sv_maxValue to "100", sv_step_unit_value to "10")
        v.touch(ACTION_DOWN, 100f)
        // At 0.5 per pixel, 112 is +6 from 50, giving 56, which snaps to 60 (+10). 120 gives 60
        // again (+0), and 132 gives 66, which snaps to 70. 1000 clamps at 100 (+30) and -1000 at 0
        // (-100).
        for (x in listOf(112f, 120f, 132f, 1000f, -1000f)) v.touch(ACTION_MOVE, x)
        v.touch(ACTION_UP, -1000f)
        // s0 marks the drag start, and s1 its end after the up.
        assertEquals(listOf("s0", "60.0/10.0", "60.0/0.0", "70.0/10.0", "100.0/30.0", "0.0/-100.0", "s1"), calls)
    }

    @Test
    fun styleConstructorViewLaysOutAndDraws() {
        // Only checks that the three-argument constructor with no attributes can lay out and draw
        // without throwing.
        SeekValueView(RuntimeEnvironment.getApplication(), null, 0).apply { layout(0, 0, 200, 40); draw(Canvas(bmp)) }
    }

    @Test
    fun dragRules() {
        val v = view(sv_minValue to "0", sv_maxValue to "100")
        v.touch(ACTION_DOWN, 100f)
        v.touch(ACTION_UP, 100f)
        assertEquals("no move, no end report", listOf("s0"), calls)
        v.touch(ACTION_DOWN, 100f)
        v.touch(ACTION_MOVE, 103f)
        // Without a step the value follows the pixels exactly: 3 px x 0.5 = 1.5 above 50.
        assertEquals("no step, no snapping", 51.5f, v.getProgressValue())
        // With touch off, moves are ignored and the value stays put.
        v.touchEnabled = false
        v.touch(ACTION_MOVE, 150f)
        assertEquals(51.5f, v.getProgressValue())
        // setProgressValue clamps to the max.
        v.setProgressValue(500f)
        assertEquals(100f, v.getProgressValue())
    }

    @Test
    fun flingKeepsMovingThenReportsEndOnce() {
        // An sv_screen_value of 100 over 200 px gives 0.5 per pixel, so the 20 px move from the
        // midpoint 0 is +10.
        val v = view(sv_minValue to "-1000", sv_maxValue to "1000", sv_screen_value to "100")
        // Events 10 ms apart make a fast swipe, so the view keeps moving after the up.
        fun swipe() = listOf(ACTION_DOWN to 100f, ACTION_MOVE to 120f, ACTION_UP to 140f).forEach { v.touch(it.first, it.second, 10) }
        // Steps the looper in 16 ms frames and calls computeScroll on each, 200 frames in all, to
        // run the fling to its end.
        fun settle() = repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); v.computeScroll() }
        swipe()
        assertEquals(listOf("s0", "10.0/10.0"), calls)
        settle()
        // The fling carried the value past the 20 that the finger reached at 140.
        assertTrue(v.getProgressValue() > 20f)
        assertEquals(1, calls.count { it == "s1" })
        assertEquals("s1", calls.last())
        // With scrolling off, no fling follows the swipe.
        v.setScrollable(false)
        swipe()
        val end = v.getProgressValue()
        settle()
        assertEquals(end, v.getProgressValue())
        // The last report is still an end status.
        assertEquals("s1", calls.last())
    }

    @Test
    fun progressTextFormats() {
        val v = view(sv_progress_txt_fromat to "fmtAngle", sv_left_txt to "亮度")
        // fmtAngle truncates 45.9 to 45 and adds a degree sign; the left text is drawn first.
        v.setProgressValue(45.9f)
        assertEquals(listOf("亮度", "45°"), v.texts())
        fun shown(format: Int, value: Float) = v.run { progressTxtFromat = format; setProgressValue(value); texts().last() }
        // Format 0 shows 0.456 as a rounded percent, 46, and format 1 gives one decimal. Format 2
        // truncates -2.7 to -2, and the unknown format 9 prints 1.5 as it is.
        assertEquals(listOf("46%", "12.3", "-2", "1.5"), listOf(shown(0, 0.456f), shown(1, 12.34f), shown(2, -2.7f), shown(9, 1.5f)))
        // After the range narrows to 0..1, format 1 shows two decimals.
        v.setMinMaxValue(0f, 1f)
        assertEquals("0.46", shown(1, 0.456f))
        label = "L"
        // A non-null label from formatProgressLabel replaces the formatted text.
        assertEquals("L", shown(1, 0.5f))
    }
}
