/*
 * Holds one child view that the user pans with one finger and pinch-zooms with two, by rewriting
 * the child's FrameLayout width, height and margins. Every touch is intercepted, so onTouchEvent
 * gets the whole stream. It first feeds the GestureDetector, where a double tap animates the child
 * back to the container width and a single tap runs onSingleTap, and then updates the drag or zoom
 * state. The mode, anchor and finger-distance fields carry over between move events, and each move
 * re-anchors them so the next one applies only its own increment.
 */
package com.lorranor.ai.common.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.sqrt

class ScaleGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
    }

    private var mode = NONE
    private var dX = 0f
    private var dY = 0f
    /**
     * Anchor of the last handled event: the finger position in DRAG, or the two-finger midpoint in
     * ZOOM.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Every path that sets these distances leaves them equal after the event, so a DRAG move
     * computes a scale factor of 1 and keeps the child's size.
     */
    private var oldDistance = 1f
    private var newDistance = 1f

    var onSingleTap: () -> Unit = {}

    /**
     * Replaces any existing child, so at most one is held. The cast works because super.addView
     * gives the child layout params of this FrameLayout's type.
     */
    override fun addView(child: View) {
        removeAllViews()
        super.addView(child)
        // 设置子视图的布局参数
        child.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.MATCH_PARENT
            it.layoutParams = params
        }
    }

    /**
     * Always intercepts, so children never receive touches and every gesture over them reaches
     * onTouchEvent here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }


    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            resetToDefaultSize()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap.invoke()
            return true
        }
    }

    private fun getChild(): View? {
        return if (childCount == 0) {
            null
        } else {
            getChildAt(0)
        }
    }

    fun resetToDefaultSize() {
        // Animates over 300 ms toward zero margins, the container width, and a height that keeps
        // the child's aspect ratio with integer division. For example, a 1080-wide container and a
        // 2160x1440 child give a 1080x720 target.
        getChild()?.apply child@{
            // 获取当前的宽高
            val currentWidth = width
            val currentHeight = height

            // 获取目标宽高
            val targetWidth = this@ScaleGroupView.width // 假设 ScaleGroupView 的宽度即为默认宽度
            val targetHeight = this@ScaleGroupView.width * height / width // 根据宽高比计算默认高度

            // 获取当前的 Margin
            val currentParams = this.layoutParams as FrameLayout.LayoutParams
            val currentMarginLeft = currentParams.leftMargin
            val currentMarginTop = currentParams.topMargin

            // 创建动画
            ValueAnimator.ofFloat(0f, 1f).apply {
                // 计算到目标值的增量
                val deltaWidth = targetWidth - currentWidth
                val deltaHeight = targetHeight - currentHeight
                val deltaMarginLeft = -currentMarginLeft
                val deltaMarginTop = -currentMarginTop

                // Each frame interpolates from the values captured before start; at fraction 0.5,
                // a width going from 2160 to 1080 is set to 1620.
                addUpdateListener { animation ->
                    val fraction = animation.animatedValue as Float
                    // 更新 LayoutParams
                    val params = (this@child.layoutParams as FrameLayout.LayoutParams).apply {
                        width = (currentWidth + fraction * deltaWidth).toInt()
                        height = (currentHeight + fraction * deltaHeight).toInt()
                        leftMargin = (currentMarginLeft + fraction * deltaMarginLeft).toInt()
                        topMargin = (currentMarginTop + fraction * deltaMarginTop).toInt()
                    }
                    this@child.layoutParams = params
                }
                interpolator = AccelerateDecelerateInterpolator() // 添加插值器
                duration = 300 // 设置动画时长
                start()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mode = DRAG
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                mode = ZOOM
                // Both distances start equal and the anchor is the midpoint, so the first ZOOM
                // move neither jumps nor scales.
                downX = (event.getX(0) + event.getX(1)) / 2
                downY = (event.getY(0) + event.getY(1)) / 2
                oldDistance = getDistance(event)
                newDistance = oldDistance
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == DRAG) {
                    dX = event.x - downX
                    dY = event.y - downY
                    getChild()?.apply child@{
                        // 计算缩放因子
                        val scaleFactor = newDistance / oldDistance
                        // 更新 LayoutParams
                        val params = (this.layoutParams as FrameLayout.LayoutParams).apply {
                            width = (this@child.width * scaleFactor).toInt()
                            height = (this@child.height * scaleFactor).toInt()
                            leftMargin = (leftMargin + dX).toInt()
                            topMargin = (topMargin + dY).toInt()
                        }
                        this.layoutParams = params
                    }
                    // Re-anchoring makes dX and dY per-event deltas, which are added to the
                    // current margins and truncated to whole pixels.
                    downX = event.x
                    downY = event.y
                } else if (mode == ZOOM) {
                    // Zooming updates only with exactly two fingers down.
                    if (event.pointerCount == 2) {
                        // 计算新的触点中心点
                        val newDownX = (event.getX(0) + event.getX(1)) / 2
                        val newDownY = (event.getY(0) + event.getY(1)) / 2
                        // 计算移动的距离
                        dX = newDownX - downX
                        dY = newDownY - downY

                        newDistance = getDistance(event)
                        // 计算缩放因子
                        val scaleFactor = newDistance / oldDistance
                        getChild()?.apply child@{
                            // 更新 LayoutParams
                            val params = (this.layoutParams as FrameLayout.LayoutParams).apply {
                                // 更新宽度和高度
                                val newWidth = (this@child.width * scaleFactor).toInt()
                                val newHeight = (this@child.height * scaleFactor).toInt()
                                width = newWidth
                                height = newHeight

                                // 更新左边距和顶部边距
                                leftMargin = (leftMargin + dX).toInt()
                                topMargin = (topMargin + dY).toInt()
                            }
                            this.layoutParams = params
                        }

                        // 更新触点的中点和距离
                        downX = newDownX // 更新 downX
                        downY = newDownY // 更新 downY
                        // Storing the new distance makes the next factor relative to this event
                        // rather than to the start of the pinch.
                        oldDistance = newDistance // 更新 oldDistance
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // After any finger lifts, moves are ignored until a new DOWN or second pointer
                // sets a mode again.
                mode = NONE
                moveToFull()
            }
        }
        return true
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, offsets of 3 and 4 px give 5.
     * Callers need at least two pointers.
     */
    private fun getDistance(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    private fun moveToFull() {
    }
}
