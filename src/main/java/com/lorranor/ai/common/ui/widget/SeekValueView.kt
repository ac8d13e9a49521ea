/*
 * Draws a horizontal value slider: a rounded bar whose filled width shows curProgressValue between
 * progressMinShowValue and progressMaxShowValue, with an optional left label and a formatted value
 * on the right. A horizontal drag converts pixel movement into value using valuePerPiexl, which
 * onDraw derives from oneScreenValue and the width. The result is accumulated in
 * dragProgressValue, clamped to minValue..maxValue, snapped by reBuildProgressValue and reported
 * through OnProgressListener.scrollTo. A fast release starts a Scroller fling that computeScroll
 * keeps applying frame by frame. scrollStatus(0) marks the start of a drag and scrollStatus(1)
 * marks the end of a change, whether from a drag or a fling.
 */
package com.lorranor.ai.common.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.brareto.utils_standard.util.SizeUtils
import com.lorranor.ai.common.R
import com.lorranor.ai.common.utils.ColorHelper

class SeekValueView : View {

    constructor(context: Context) : this(context, null) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // Attribute defaults derive from each other: with no attributes the range is -100..100,
        // defValue is the midpoint 0 and oneScreenValue is the whole range, 200.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SeekValueView, 0, 0)
        try {
            val radius = ta.getDimension(R.styleable.SeekValueView_sv_corner_radius, 0f)
            val topLeftRadius = ta.getDimension(R.styleable.SeekValueView_sv_corner_topLeftRadius, radius)
            val topRightRadius = ta.getDimension(R.styleable.SeekValueView_sv_corner_topRightRadius, radius)
            val bottomLeftRadius = ta.getDimension(R.styleable.SeekValueView_sv_corner_bottomLeftRadius, radius)
            val bottomRightRadius = ta.getDimension(R.styleable.SeekValueView_sv_corner_bottomRightRadius, radius)
            // minValue and maxValue must be read first because the defaults for defValue,
            // oneScreenValue and both show values are computed from them.
            minValue = ta.getFloat(R.styleable.SeekValueView_sv_minValue, -100f)
            maxValue = ta.getFloat(R.styleable.SeekValueView_sv_maxValue, 100f)
            defValue = ta.getFloat(R.styleable.SeekValueView_sv_defValue, (minValue + maxValue) / 2f)
            typeFaceType = ta.getInteger(R.styleable.SeekValueView_sv_typeface_type, 0)
            leftLabelTxt = ta.getString(R.styleable.SeekValueView_sv_left_txt)
            oneScreenValue = ta.getFloat(R.styleable.SeekValueView_sv_screen_value, maxValue - minValue)
            progressTxtFromat = ta.getInteger(R.styleable.SeekValueView_sv_progress_txt_fromat, 0)
            stepUnitValue = ta.getFloat(R.styleable.SeekValueView_sv_step_unit_value, 0f)
            progressMaxShowValue = ta.getFloat(R.styleable.SeekValueView_sv_progress_max_show_value, maxValue)
            progressMinShowValue = ta.getFloat(R.styleable.SeekValueView_sv_progress_min_show_value, minValue)
            progressColorSelected = ta.getColor(
                R.styleable.SeekValueView_sv_progress_color_selected,
                ColorHelper.changeAlpha(context.resources.getColor(R.color.colorAccent, null), 100)
            )
            progressColorUnSelected = ta.getColor(
                R.styleable.SeekValueView_sv_progress_color_unselected,
                ColorHelper.changeAlpha(Color.WHITE, 50)
            )
            bgNormalColor = ta.getColor(R.styleable.SeekValueView_sv_bg_normal_color, 0xFF222327.toInt())
            isGradient = ta.getBoolean(R.styleable.SeekValueView_sv_progress_gradient, false)
            // realPath is lateinit and is only created here, so only gradient views may reach the
            // gradient branch of drawValueAndText.
            if (isGradient) {
                colorGradient = intArrayOf(
                    ta.getColor(
                        R.styleable.SeekValueView_sv_progress_start_color,
                        ColorHelper.changeAlpha(context.resources.getColor(R.color.colorAccent, null), 50)
                    ),
                    ta.getColor(
                        R.styleable.SeekValueView_sv_progress_end_color,
                        ColorHelper.changeAlpha(context.resources.getColor(R.color.colorAccent, null), 100)
                    )
                )
                realPath = Path()
            }
            curProgressValue = defValue
            // Path.addRoundRect takes x/y radius pairs clockwise from the top-left corner, so the
            // order is top-left, top-right, bottom-right, bottom-left.
            cornerRadiusArr = floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            )
        } finally {
            ta.recycle()
        }

        // init runs after the attributes are read because it reads typeFaceType to choose the
        // value font.
        init(context)
    }

    /**
     * Replaces the range and the value together without clamping curValue; the next onDraw
     * recomputes valuePerPiexl from the new screen value.
     */
    fun setUnit(
        min: Float,
        max: Float,
        screenValue: Float,
        curValue: Float,
        progressMinShow: Float,
        progressMaxShow: Float
    ) {
        minValue = min
        maxValue = max
        progressMinShowValue = progressMinShow
        progressMaxShowValue = progressMaxShow
        oneScreenValue = screenValue
        curProgressValue = curValue
        invalidate()
    }

    fun setShowRange(progressMinShow: Float, progressMaxShow: Float) {
        progressMinShowValue = progressMinShow
        progressMaxShowValue = progressMaxShow
        invalidate()
    }

    /**
     * Reads no styled attributes, so the corner radii, colours and range keep the defaults
     * declared on the fields.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * Builds the paints and reads the system fling velocity thresholds that onTouchEvent compares
     * against. It also creates the Scroller that drives flings.
     */
    private fun init(context: Context) {
        paintTxt = Paint(Paint.ANTI_ALIAS_FLAG)
        paintTxt!!.color = Color.WHITE
        paintTxt!!.textSize = SizeUtils.dp2px(13f).toFloat()
        paintProgress = Paint(Paint.ANTI_ALIAS_FLAG)
        paintProgress!!.color = Color.BLACK
        paintProgress!!.textSize = SizeUtils.dp2px(13f).toFloat()
        // The DIN asset font is applied only to the value text paint; the label keeps the default
        // typeface.
        if (typeFaceType == 1) {
            val fromAsset: Typeface? =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/DIN Condensed Bold.ttf"
                )
            if (fromAsset != null) {
                paintProgress!!.typeface = fromAsset
            }
        }

        paintLongLine = Paint()
        paintLongLine!!.style = Paint.Style.STROKE
        paintLongLine!!.strokeWidth = SizeUtils.dp2px(1.2f).toFloat()
        paintLongLine!!.color = Color.WHITE
        paintLongLine!!.strokeCap = Paint.Cap.ROUND
        paintFill = Paint()
        paintFill!!.style = Paint.Style.FILL
        val configuration: ViewConfiguration = ViewConfiguration.get(getContext())
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity().toFloat()
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity().toFloat()
        mFlingTracker = Scroller(getContext())
    }

    /**
     * Mirrors the selected state; only the non-gradient fill reads it, to choose between the
     * selected and unselected progress colours.
     */
    private var isSelected = false
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        this.isSelected = selected
        invalidate()
    }

    /**
     * The background path is rebuilt only on size changes, and onDraw dereferences it with !!, so
     * the view must be laid out before it draws.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgRectPath = Path()
        bgRectPath!!.addRoundRect(
            0f, 0f, w.toFloat(), h.toFloat(), cornerRadiusArr,
            Path.Direction.CW
        )
    }

    var progressColorSelected: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var progressColorUnSelected: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var progressTxtFromat: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var minValue: Float = -100f
    var maxValue: Float = 100f
    //初始显示屏幕比例代表的值
    var oneScreenValue = 200f
    /**
     * Value units per pixel: for example, oneScreenValue 200 on a 400 px wide view gives 0.5.
     */
    var valuePerPiexl = 1f
    var keyBmp: Bitmap? = null
    var cornerRadiusArr: FloatArray = FloatArray(8) //圆角半径
    var colorGradient: IntArray = intArrayOf() //进度的渐变颜色
    var touchEnabled = true//是否可以触摸, 如果为false, 也不能scroll
    var isScrollEnabled = true//是否可以滚动, 对touchEnable没影响
    var defValue = 0f

    /**
     * 字体类型: 0为非DIN, 1为DIN
     */
    private var typeFaceType = 0
    var leftLabelTxt: String? = null
    var stepUnitValue = 0f
    var progressMaxShowValue = 0f //代表进度条的满值, 比如亮度是255, 对比度是10
    var progressMinShowValue = 0f //进度条为空的值,比如亮度是0, 对比度是-10
    var paintLongLine: Paint? = null
    var mVelocityTracker: VelocityTracker? = null
    var mFlingTracker: Scroller? = null
    var firstX = 0f
    var firstY = 0f
    var lastX = 0f
    var lastFlingX = 0f
    var bgNormalColor = 0
    var paintProgress: Paint? = null
    var paintTxt: Paint? = null
    var paintFill: Paint? = null
    var isChanged = false
    private var isGradient = false
    var bgRectPath: Path? = null
    private lateinit var realPath: Path
    var curProgressValue = 0f //当前滑块中点所在的位置代表的值, 比如对比度的-10 ~ +10, 对应的value就是-10, 10, 0;
    var dragProgressValue =
        0f //在按住滑动时, 实时的改变值, 比如从curProgressValue增加 or 减小, 显示进度数值;

    var listener: OnProgressListener? = null

    var mMaximumFlingVelocity = 0f
    var mMinimumFlingVelocity = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Caps the visible span so that one full-width drag never covers more than the whole
        // max-min range.
        if (oneScreenValue > (maxValue - minValue)) {
            oneScreenValue = maxValue - minValue
        }
        valuePerPiexl = oneScreenValue / width
        paintFill!!.color = bgNormalColor
        canvas.drawPath(bgRectPath!!, paintFill!!)
        drawValueAndText(canvas)
    }

    protected fun drawValueAndText(canvas: Canvas) {
        // Example: show range 0..255 and current value 128 give about 0.502 of the width filled; a
        // value above the show range fills fully, and a value at or below its minimum fills
        // nothing.
        var progressPercent = (curProgressValue - progressMinShowValue) / (progressMaxShowValue - progressMinShowValue)
        if (progressPercent > 1.0f) {
            progressPercent = 1.0f
        }
        if (progressPercent > 0f) {
            canvas.save()
            // The gradient runs only across the filled width, so both end colours always show
            // whatever the fill, and the filled shape gets its own rounded corners on the right
            // end as well.
            if (isGradient) {
                paintFill!!.color = 0xFF222327.toInt()
                val gradient = LinearGradient(
                    0f, 0f,
                    (width * progressPercent).toInt().toFloat(),
                    0f, colorGradient[0], colorGradient[1], Shader.TileMode.CLAMP
                )
                paintFill!!.shader = gradient
                realPath.reset()
                realPath.addRoundRect(
                    0f, 0f,
                    (width * progressPercent).toInt().toFloat(),
                    height.toFloat(),
                    cornerRadiusArr,
                    Path.Direction.CW
                )
                canvas.drawPath(realPath, paintFill!!)
                // The shader is cleared so the next onDraw paints the background with the plain
                // colour.
                paintFill!!.shader = null
            } else {
                paintFill!!.color = (if (isSelected) progressColorSelected else progressColorUnSelected)
                // Clipping the full background path keeps the outer corners identical to the
                // background while cutting the right edge straight.
                canvas.clipRect(0f, 0f, width * progressPercent, height.toFloat())
                canvas.drawPath(bgRectPath!!, paintFill!!)
            }
            canvas.restore()
        }

        val textMetrics = paintTxt!!.fontMetrics
        // Centres the text vertically: the font metric top is negative, so height 100 with top -12
        // and bottom 3 gives (100 + 9) / 2 = 54.5. Both texts use the label paint's metrics.
        val baseLine = (height - (textMetrics.bottom + textMetrics.top)) / 2
        if (!TextUtils.isEmpty(leftLabelTxt)) {
            canvas.drawText(leftLabelTxt!!, SizeUtils.dp2px(16f).toFloat(), baseLine, paintTxt!!)
        }

        val valueTxt = formatProgressTxt
        if (!TextUtils.isEmpty(valueTxt)) {
            canvas.drawText(
                valueTxt,
                width - paintProgress!!.measureText(valueTxt) - SizeUtils.dp2px(16f).toFloat(),
                baseLine,
                paintProgress!!
            )
        }
    }

    /**
     * A non-empty label from the listener wins. Otherwise format 0 shows value times 100 as a
     * rounded percent (0.456 gives "46%"). Format 1 shows one decimal when maxValue is above 1 and
     * two otherwise. Format 2 truncates to an integer, format 3 adds a degree sign, and any other
     * format prints the raw Float.
     */
    protected val formatProgressTxt: String
        get() {
            val progressTxt: String
            listener?.let {
                val label = it.formatProgressLabel(curProgressValue)
                if (!TextUtils.isEmpty(label)) {
                    return label!!
                }
            }
            progressTxt = if (progressTxtFromat == 0) {//整数%
                java.lang.Math.round(curProgressValue * 100).toString() + "%"
            } else if (progressTxtFromat == 1) {//1-2位小数
                if (maxValue > 1) String.format("%.1f", curProgressValue) else String.format(
                    "%.2f",
                    curProgressValue
                )
            } else if (progressTxtFromat == 2) {//整数
                curProgressValue.toInt().toString()
            } else if (progressTxtFromat == 3) {
                curProgressValue.toInt().toString() + "°"
            } else {
                curProgressValue.toString()
            }
            return progressTxt
        }

    /**
     * Uses the valuePerPiexl computed by the most recent onDraw.
     */
    fun piexlToValue(piexl: Float): Float {
        return piexl * valuePerPiexl
    }

    /**
     * Example: step 0.5 and drag value 1.3 give round(2.6) = 3, so the value is 1.5.
     * dragProgressValue stays unsnapped, so small moves below one step still add up across events.
     */
    fun reBuildProgressValue() {
        curProgressValue = if (stepUnitValue == 0f) {
            dragProgressValue
        } else {
            Math.round(dragProgressValue / this.stepUnitValue) * this.stepUnitValue
        }
    }

    /**
     * Every event is consumed, even when touch is disabled, and any touch stops a running fling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (!touchEnabled) {
            return true
        }

        if (mVelocityTracker == null) {
            // 检测手指滑动监测对象，系统定义了检测的加速速度的方法
            mVelocityTracker = VelocityTracker.obtain()
        }
        if (!mFlingTracker!!.isFinished()) {
            //mflingTracker是一个Scroller对象，调用它的abortAnimation表示终止未执行完的动画
            mFlingTracker!!.abortAnimation()
        }
        // 添加动作事件，到即将到来的速度的计算
        mVelocityTracker!!.addMovement(event)


        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                firstX = event.x
                firstY = event.y
                listener?.scrollStatus(0)
                // The drag starts from the current snapped value, so snapping works from where the
                // slider already is.
                dragProgressValue = curProgressValue
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                if (isChanged) listener?.scrollStatus(1)
                isChanged = false
            }

            // Velocity is measured in pixels per second and capped at the system maximum. A fling
            // starts from half the width, bounded to 0..width, and its end is reported later by
            // computeScroll rather than here.
            MotionEvent.ACTION_UP -> {
                //第一个手指的 pointer id
                val fid = event.getPointerId(0)
                //调用 addMovement 把获取到的触摸事件存入VelocityTracker后，根据指定的单位来计算当前速度
                mVelocityTracker!!.computeCurrentVelocity(1000, mMaximumFlingVelocity)
                val velocityX = mVelocityTracker!!.getXVelocity(fid)
                if (isScrollEnabled && Math.abs(velocityX) > mMinimumFlingVelocity) {
                    val distance = width
                    lastFlingX = width.div(2).toFloat()
                    mFlingTracker!!.fling(
                        lastFlingX.toInt() /*start x*/,
                        0 /*start y*/,
                        velocityX.toInt() /*velocity x*/,
                        0 /*velocity y*/,
                        0 /*min x*/,
                        distance /*max x*/,
                        0 /*min y*/,
                        0 /*max y*/
                    )
                    invalidate()
                    if (mVelocityTracker != null) {
                        mVelocityTracker!!.recycle()
                        mVelocityTracker = null
                    }
                } else {
                    if (isChanged) {
                        listener?.scrollStatus(1)
                    }
                }
                parent.requestDisallowInterceptTouchEvent(false)
                isChanged = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Only when horizontal movement since the down event beats vertical movement does
                // the parent lose interception, so vertical scrolling containers keep vertical
                // gestures.
                if (Math.abs(event.x - firstX) > Math.abs(event.y - firstY)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                //只处理移动的情况
                var incrementValue = (event.x - lastX)
                // Example: a 20 px move at 0.5 value per pixel adds 10 to the drag value.
                incrementValue = piexlToValue(incrementValue)
                dragProgressValue += incrementValue
                lastX = event.x
                if (dragProgressValue < minValue) {
                    dragProgressValue = minValue
                } else if (dragProgressValue > maxValue) {
                    dragProgressValue = maxValue
                }
                // The delta given to the listener is the change of the snapped value, so it is 0
                // while the drag stays within one step.
                val oldProgressValue = curProgressValue
                reBuildProgressValue()
                listener?.let {
                    it.scrollTo(this, curProgressValue, curProgressValue - oldProgressValue)
                }
                isChanged = true
                invalidate()

            }
        }
        return true
    }

    fun setScrollable(scrollable: Boolean) {
        isScrollEnabled = scrollable
    }

    /**
     * Set while fling frames are applied, so that scrollStatus(1) is sent once, on the first frame
     * after the Scroller finishes.
     */
    var isPreScrolled = false
    override fun computeScroll() {
        if (mFlingTracker!!.computeScrollOffset()) {
            // Each frame's movement is scaled by 1 + currVelocity / width. Example: width 400 and
            // velocity 800 give 3; a 10 px step with oneScreenValue 200 then adds 3 * 200 * 10 /
            // 400 = 15.
            val delt = 1 + mFlingTracker!!.currVelocity / width
            val off = delt * oneScreenValue * (mFlingTracker!!.currX.toFloat() - lastFlingX) / width
            dragProgressValue += off
            if (dragProgressValue < minValue) {
                dragProgressValue = minValue
            } else if (dragProgressValue > maxValue) {
                dragProgressValue = maxValue
            }
            val oldProgressValue = curProgressValue
            reBuildProgressValue()
            isPreScrolled = true
            listener?.let {
                it.scrollTo(this, curProgressValue, curProgressValue - oldProgressValue)
            }
            invalidate()
            // Updated after use, so the next frame applies only the distance moved since this one.
            lastFlingX = mFlingTracker!!.currX.toFloat()
        } else if (isPreScrolled) {
            isPreScrolled = false
            listener?.scrollStatus(1)
        }
    }

    /**
     * Only scrollTo must be implemented; the label defaults to null, which falls back to the
     * built-in format, and scrollStatus receives 0 on touch down and 1 when a change ends.
     */
    interface OnProgressListener {
        fun scrollTo(view: SeekValueView, curCenterValue: Float, addValue: Float)
        fun formatProgressLabel(progressValue: Float): String? {
            return null
        }

        fun scrollStatus(status: Int) {}
    }

    fun getProgressValue(): Float {
        return curProgressValue
    }

    /**
     * Clamps to minValue..maxValue, not to the show range, and neither snaps to the step nor
     * notifies the listener.
     */
    fun setProgressValue(value: Float) {
        var changedValue = value
        if (changedValue < minValue) {
            changedValue = minValue
        }
        if (changedValue > maxValue) {
            changedValue = maxValue
        }
        curProgressValue = changedValue
        invalidate()
    }

    /**
     * Tells whether adding addValue keeps the value inside minValue..maxValue; zero always passes.
     */
    fun checkIsValid(addValue: Float): Boolean {
        if (addValue > 0) {
            return curProgressValue + addValue <= maxValue
        } else if (addValue < 0) {
            return curProgressValue + addValue >= minValue
        }
        return true
    }

    /**
     * Adds first, then clamps to the range, and does not notify the listener.
     */
    fun addValue(addvalue: Float) {
        curProgressValue += addvalue
        if (curProgressValue < minValue) {
            curProgressValue = minValue
        }
        if (curProgressValue > maxValue) {
            curProgressValue = maxValue
        }
        invalidate()
    }

    /**
     * Neither redraws nor clamps the current value; the next onDraw recomputes the per-pixel scale
     * from the new range.
     */
    fun setMinMaxValue(min: Float, max: Float) {
        minValue = min
        maxValue = max
    }

    /**
     * Recycles keyBmp and clears the reference; nothing in this class assigns keyBmp.
     */
    fun release() {
        if (keyBmp != null) {
            keyBmp!!.recycle()
            keyBmp = null
        }
    }
}
