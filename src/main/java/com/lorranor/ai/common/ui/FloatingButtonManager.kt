/*
 * Adds a draggable floating button to the activity's decor view when constructed, and keeps it
 * hidden until showFloatingButton is called. One touch listener handles the rest. Movement past
 * the touch slop becomes margin changes measured from the bottom-right corner. On release the
 * button snaps to the nearer side, and a release without dragging counts as a tap that opens a
 * report dialog.
 */
package com.lorranor.ai.common.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import com.lorranor.ai.common.R
import com.lorranor.ai.common.ui.dialog.ReportDialog
import com.noober.background.view.BLTextView
import kotlin.math.abs

class FloatingButtonManager(private val activity: Activity) {
    /**
     * Pixel distance a finger may move and the gesture still counts as a tap.
     */
    private val touchSlop: Int = ViewConfiguration.get(activity).scaledTouchSlop

    private lateinit var mFloatingView: View
    /**
     * Set only on the first tap, so reading it earlier throws.
     */
    lateinit var reportDialog: Dialog

    // 变量来跟踪触摸事件
    private var initialRightMargin = 0
    private var initialBottomMargin = 0
    /**
     * Margins and raw coordinates are captured at ACTION_DOWN, and each move offsets from them
     * rather than adding small steps.
     */
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var isDragging = false

    init {
        setupFloatingButton()
    }

    private fun setupFloatingButton() {
        // With a null parent, the view's placement comes from the params given to addView.
        mFloatingView = LayoutInflater.from(activity).inflate(R.layout.common_floating_button, null)
        mFloatingView.visibility = View.GONE

        val screenWidth = activity.resources.displayMetrics.widthPixels
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // With BOTTOM|END gravity, a larger rightMargin moves the button left and a larger
            // bottomMargin moves it up.
            gravity = Gravity.BOTTOM or Gravity.END
            setMargins(0, 0, 0, 306) // 初始边距
        }

        // This cast assumes the decor view is a FrameLayout.
        val decorView = activity.window.decorView as FrameLayout
        decorView.addView(mFloatingView, layoutParams)

        // Width is 0 until layout, so the step is posted; with a 1080 px screen and a 120 px
        // button, rightMargin becomes 960, the left edge.
        mFloatingView.post {
            // 初始化边距
            layoutParams.rightMargin = screenWidth - mFloatingView.width
            decorView.updateViewLayout(mFloatingView, layoutParams)
        }

        // Every action returns true, so the button consumes all its touch events.
        mFloatingView.findViewById<BLTextView>(R.id.floatingButton).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialRightMargin = layoutParams.rightMargin
                    initialBottomMargin = layoutParams.bottomMargin
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    isDragging = false // 重置拖拽标志
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.rawX - initialTouchX)
                    val dy = abs(event.rawY - initialTouchY)
                    // Once either axis passes the slop, isDragging stays true for the rest of the
                    // gesture.
                    if (dx > touchSlop || dy > touchSlop) {
                        isDragging = true
                        // Subtracting makes a rightward finger move shrink the margin, so 960 with
                        // a +200 px drag gives 760.
                        val newRightMargin = initialRightMargin - (event.rawX - initialTouchX).toInt()
                        val newBottomMargin = initialBottomMargin - (event.rawY - initialTouchY).toInt()

                        // 限制边距在屏幕内
                        layoutParams.rightMargin = newRightMargin.coerceIn(0, screenWidth - mFloatingView.width)
                        layoutParams.bottomMargin = newBottomMargin.coerceIn(0, screenHeight - mFloatingView.height)

                        decorView.updateViewLayout(mFloatingView, layoutParams)

                    }
                    true
                }

                // ACTION_CANCEL falls to the else branch, so a cancelled drag neither snaps nor
                // taps.
                MotionEvent.ACTION_UP -> {
                    if (!isDragging) {
                        onFloatingButtonClick()
                    } else {

                        // 自动吸附到最近的边缘
                        val rightEdgeX = screenWidth - layoutParams.rightMargin
                        // This value is the button's centre x; for screen 1080, width 120 and
                        // rightMargin 300, the centre is 720 ≥ 540, so it snaps right.
                        if (rightEdgeX - mFloatingView.width / 2 < screenWidth / 2) {
                            // 吸附到左边
                            layoutParams.rightMargin = screenWidth - mFloatingView.width
                        } else {
                            // 吸附到右边
                            layoutParams.rightMargin = 0
                        }

                        decorView.updateViewLayout(mFloatingView, layoutParams)
                    }
                    true
                }

                else -> true
            }
        }
    }

    fun showFloatingButton() {
        mFloatingView.visibility = View.VISIBLE
    }

    fun hideFloatingButton() {
        mFloatingView.visibility = View.GONE
    }

    private fun onFloatingButtonClick() {
        // Each tap builds a new dialog, and its callback dismisses whichever dialog the field
        // currently holds.
        reportDialog = ReportDialog().createDialog(activity) {
            reportDialog.dismiss()
        }
        reportDialog.show()
    }
}
