/*
 * Draws an on-screen ruler, grids and angle gauges sized in real millimetres, and turns touch
 * drags into measurements. Physical sizes become pixels through pixelsPerMmX and pixelsPerMmY,
 * which come from the display's xdpi and ydpi. Formatted output converts back to millimetres or
 * inches and, for the fractional inch style, may print a fraction. onDraw branches on the mode's
 * ordinal: it draws static layers once into cached bitmaps guarded by gridDirty and overlayDirty,
 * then paints live guides, arcs and labels on top. onTouch stores a per-pointer anchor on press,
 * picks the guide end to move through startDrag, rewrites rangeX, rangeY, radius or angle on each
 * move, may snap and vibrate, then invalidates.
 */
package app.ruler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import format.FractionFormat
import modes.Mode as RulerMode
import ui.SessionHelper
import app.text.TextAppender
import util.DensityUtils
import com.velvovik.millimeter.R
import com.velvovik.millimeter.RulerActivity
import java.util.Locale

/**
 * The view registers itself as its own touch listener in init, so touches arrive through onTouch.
 * When delegateTouch is set they go to the standard onTouchEvent instead.
 */
class RulerView(context: Context) : View(context), View.OnTouchListener {
    /**
     * Current tool. isMode compares it by identity and onDraw branches on its ordinal. Assigning
     * it directly skips the cache invalidation that setMode performs.
     */
    @JvmField
    var mode = RulerMode.MEASUREMENT
    /**
     * Horizontal guide positions in view pixels: index 0 is the start guide and index 1 the end
     * guide. While a guide is dragged, startDrag pins its limits to the other guide, so index 0
     * cannot pass index 1.
     */
    @JvmField val rangeX = FloatArray(2)
    /**
     * Vertical guide positions in view pixels, laid out like rangeX. Touch and drawing use them
     * only when dualMeasure is on.
     */
    @JvmField val rangeY = FloatArray(2)
    /**
     * Grab distances in pixels around a guide. The far range applies when the guide lies within
     * that far distance of the view edge, and the near range applies otherwise. init replaces both
     * defaults with dpToPx results.
     */
    var nearTouchRange = 30
    var farTouchRange = 70
    /**
     * Which end of rangeX or rangeY is being dragged: 0 or 1, or -1 when none is. Move handling
     * for guide modes returns early when it is outside 0..1.
     */
    var activeIndex = -1
    /**
     * Guide coordinate captured when the drag starts. Each move computes the new position from
     * this value plus the scaled finger travel from the anchor, not from the previous move's
     * result.
     */
    var dragOffset = 0f
    /**
     * Minimum and maximum allowed for the dragged guide, set by startDrag. For example, dragging
     * the start guide is limited to 0..rangeX[1].
     */
    val dragLimits = FloatArray(2)
    /**
     * 0 means the drag edits rangeX and 1 means it edits rangeY. The snap step also uses it to
     * pick which axis's pixel density to apply.
     */
    var dragAxis = 0
    /**
     * Pointer whose anchor in touchPoints drives move handling. Release (startDrag code 5) resets
     * it to -1.
     */
    var activePointerId = -1
    /**
     * In dual measurement, the first move that is clearly horizontal or vertical locks the drag to
     * that axis until release. vertical records which axis won.
     */
    var axisLocked = false
    var vertical = false
    /**
     * Press positions keyed by pointer id. They are kept for the whole gesture so every move
     * measures travel from the original press, and release removes them.
     */
    val touchPoints = SparseArray<PointF>()
    /**
     * Spacings are in millimetres and are multiplied by pixelsPerMm when drawn. setUnitMode sets
     * them; for example the defaults give a major line every 10 mm and a minor line every 2 mm.
     */
    var majorSpacing = 10f
    var minorSpacing = 2f
    var subSpacing = 1f
    @JvmField var showSubGrid = false
    /**
     * When true, drag sensitivity depends on where the finger first landed (see onTouch). When
     * false, the fixed defaultScale is used.
     */
    @JvmField var scaleByDistance = true
    /**
     * Snapping is applied only when unitMode is 2 and unitStyle is 2. Snapped changes trigger a
     * short vibration.
     */
    @JvmField var snapEnabled = true
    /**
     * Last snapped length or radius in pixels. A vibration fires only when the snapped value
     * differs from it, so one pulse marks each step crossed. The circle radius and the guide
     * length share this field.
     */
    var lastSnapValue = 0f
    /**
     * 1 selects the millimetre spacings and 2 the 25.4 mm (one inch) spacings. setUnitMode turns
     * any other value back into 1.
     */
    @JvmField
    var unitMode = 1
    /**
     * Only matters when unitMode is 2: style 2 divides the inch into eighths and sixteenths and
     * allows fraction text, and style 1 divides it into tenths and twentieths.
     */
    @JvmField
    var unitStyle = 2
    /**
     * Number of equal parts for the partition lines and for the spokes of the circle overlay.
     * setDivisions clamps it to 1..1000.
     */
    @JvmField
    var divisions = 1
    /**
     * Adds a vertical tick scale along the start guide in single-guide measurement drawing.
     */
    @JvmField var showDistanceTicks = false
    /**
     * Set when touches should not move guides. onTouch forwards to onTouchEvent, and setDivisions
     * returns without changing anything.
     */
    @JvmField var delegateTouch = false
    /**
     * Switches measurement to a rectangle: rangeY guides become draggable and are shaded, and the
     * label shows width x height.
     */
    @JvmField var dualMeasure = false
    @JvmField var listener: RulerCallback? = null
    /**
     * Set when the cached grid or the circle overlay must be redrawn. The drawing branch that
     * consumes each flag clears it after rebuilding.
     */
    @JvmField var gridDirty = true
    @JvmField var overlayDirty = true
    @JvmField
    var darkTheme = false
    /**
     * Angles in radians read by the ordinal 4 branch of onDraw. angleRad is shown as the main
     * label, and secondAngleRad sets the rotation and the secondary label.
     */
    @JvmField var angleRad = 0.0
    @JvmField var secondAngleRad = 0.0
    @JvmField var drawPivot = false
    /**
     * Radius of the filled centre disc in the ordinal 4 drawing. That branch overwrites it with
     * the 64 dp value whenever it decides not to draw the disc.
     */
    @JvmField var pivotRadius = DensityUtils.dpToPx(16f).toFloat()
    /**
     * Text size factor for the ordinal 4 labels. The main label uses (1 - labelScale/2) of the
     * disc radius and the secondary label uses labelScale times it.
     */
    @JvmField var labelScale = 0f
    /**
     * Pixel offset that is subtracted by a translate before the angle labels are drawn. offsetX
     * also feeds the reversed flag.
     */
    @JvmField var offsetX = 0
    @JvmField var offsetY = 0
    /**
     * Both are recomputed on every ordinal 4 draw. flipped becomes true above 60 rounded degrees
     * and selects the drawing style.
     */
    @JvmField var flipped = false
    @JvmField var reversed = false
    @JvmField var soundOn = false

    public override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * gridBitmap and overlayBitmap hold the circle rings and rings-plus-spokes. cachedBitmap is
     * whichever bitmap the current branch blits at the start of its draw.
     */
    var gridBitmap: Bitmap? = null
    var overlayBitmap: Bitmap? = null
    var cachedBitmap: Bitmap? = null
    /**
     * A single canvas that is re-pointed with setBitmap at whichever cache is being rebuilt. Its
     * target changes between branches.
     */
    val cacheCanvas = Canvas()
    /**
     * Pixels per millimetre on each axis, from the display's dots per inch divided by 25.4. For
     * example, an xdpi of 254 gives 10 px per mm.
     */
    @JvmField var pixelsPerMmX = 0f
    @JvmField var pixelsPerMmY = 0f
    val backgroundPaint = Paint()
    val strokePaint = Paint()
    val fillPaint = Paint()
    val alphaFillPaint = Paint()
    val shadePaint = Paint()
    val labelPaint = Paint()
    val tickLabelPaint = Paint()
    val outlinePaint = Paint()
    val tickPaint = Paint()
    val bitmapPaint = Paint()
    /**
     * Circle radius in pixels, kept between 0 and half the view diagonal by drags and by
     * setRadius.
     */
    @JvmField var radius = 0f
    /**
     * Radius and angle saved at the press, so moves are applied as deltas from the values the
     * gesture started with.
     */
    var startRadius = 0f
    /**
     * Protractor angle in degrees. Drags keep it within 0..180.
     */
    @JvmField var angle = 45f
    var startAngle = 45f
    /**
     * Fallback size until setSize or onDraw reads the real bounds. onDraw refreshes it on every
     * frame.
     */
    var viewWidth = 480f
    var viewHeight = 320f
    val bounds = RectF(0f, 0f, viewWidth, viewHeight)
    /**
     * Drag sensitivity used when scaleByDistance is false: one pixel of finger travel moves a
     * guide 0.3 pixels.
     */
    val defaultScale = 0.3f
    /**
     * Identity comparison, so only the exact constant matches.
     */
    fun isMode(c: RulerMode): Boolean {
        return mode === c
    }

    /**
     * Cached bitmaps keep the colours they were drawn with, so the method sets both dirty flags to
     * have them redrawn with the new paints. The dark variant mainly lowers alpha: grid lines at
     * 90 and sub-grid at 45 over black.
     */
    fun setDarkTheme(theme: Boolean) {
        darkTheme = theme
        if (darkTheme) {
            backgroundPaint.color = Color.BLACK
            strokePaint.alpha = 150
            fillPaint.color = Color.WHITE
            fillPaint.alpha = 90
            alphaFillPaint.color = Color.WHITE
            alphaFillPaint.alpha = 45
        } else {
            backgroundPaint.color = PRIMARY_COLOR
            strokePaint.alpha = 255
            fillPaint.color = SECONDARY_COLOR
            fillPaint.alpha = 255
            alphaFillPaint.color = SECONDARY_COLOR
            alphaFillPaint.alpha = 120
        }
        gridDirty = true
        overlayDirty = true
        invalidate()
    }

    /**
     * With defaultSettings, the guides are inset by 15% on each side and the radius is half the
     * shorter side. For example, 480x320 gives rangeX 72..408, rangeY 48..272 and radius 160.
     * Without it, only the size changes and existing guides stay in place.
     */
    fun setSize(defaultSettings: Boolean, w: Int, h: Int) {
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        viewWidth = bounds.width()
        viewHeight = bounds.height()
        val width = viewWidth
        val height = viewHeight
        if (defaultSettings) {
            val sidePadding = width * 0.15f
            rangeX[0] = sidePadding
            rangeX[1] = width - sidePadding

            val topPadding = 0.15f * height
            rangeY[0] = topPadding
            rangeY[1] = height - topPadding

            radius = Math.min(width / 2f, height / 2f)
        }
        invalidate()
    }

    /**
     * Different modes draw into the same cached bitmap, so both flags are set to stop the previous
     * mode's picture from being reused.
     */
    fun setMode(mode: RulerMode) {
        this.mode = mode
        gridDirty = true
        overlayDirty = true
        invalidate()
    }

    /**
     * Re-runs setUnitMode with the current unit so the spacings match the new style.
     */
    fun setUnitStyle(style: Int) {
        unitStyle = style
        setUnitMode(unitMode)
        invalidate()
    }

    /**
     * Picks tick spacings in millimetres. Inch style 2 uses an inch, 1/8 inch (3.175) and 1/16
     * inch (1.5875). Style 1 uses an inch, 1/10 inch (2.54) and 1/20 inch (1.27). With unitMode 2
     * and any other style, the previous spacings stay.
     */
    fun setUnitMode(unitMode: Int) {
        this.unitMode = unitMode
        when (unitMode) {
            1 -> {
                majorSpacing = 10f
                minorSpacing = 2f
                subSpacing = 1f
            }
            2 -> {
                if (unitStyle == 2) {
                    majorSpacing = 25.4f
                    minorSpacing = 3.175f
                    subSpacing = 1.5875f
                } else if (unitStyle == 1) {
                    majorSpacing = 25.4f
                    minorSpacing = 2.54f
                    subSpacing = 1.27f
                }
            }
            else -> {
                // Any unknown unit value is stored back as 1, so later branches testing unitMode
                // == 1 or == 2 always find one of the two.
                this.unitMode = 1
                majorSpacing = 10f
                minorSpacing = 2f
                subSpacing = 1f
            }
        }
        invalidate()
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // The caches are view-sized bitmaps, so a new size rebuilds them.
        gridDirty = true
        overlayDirty = true
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Distance between the two guides of one axis, converted from pixels to millimetres. For
     * example, rangeX 100..300 at 10 px/mm gives 20 mm. When UnitHelper reports type 1, the value
     * is divided by 25.4, giving about 0.787. Any index other than 0 or 1 yields 0.
     */
    fun getMeasuredValue(index: Int): Float {
        var result = 0f
        when (index) {
            0 -> result = (rangeX[1] - rangeX[0]) / pixelsPerMmX
            1 -> result = (rangeY[1] - rangeY[0]) / pixelsPerMmY
        }
        if (UnitHelper.getUnitType(unitMode) == 1) {
            result /= 25.4f
        }
        return result
    }

    /**
     * Works on a copy of labelPaint, so size, alignment and colour changes do not leak into other
     * text. The angle is shown as whole degrees.
     */
    fun drawAngleLabel(
        canvas: Canvas,
        x: Float,
        y: Float,
        align: Paint.Align,
        textSize: Float,
        color: Int,
        radians: Double
    ) {
        val text = resources.getString(R.string.angle_degree_int, Math.round(Math.toDegrees(radians)))
        val paint = Paint(labelPaint)
        paint.textSize = textSize
        paint.textAlign = align
        paint.color = color
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)
        // For centred text, the baseline is moved down by half the text height, so y marks the
        // vertical middle of the glyphs rather than their baseline.
        if (align == Paint.Align.CENTER) {
            canvas.drawText(text, x, textBounds.height() * 0.5f + y, paint)
        } else {
            canvas.drawText(text, x, y, paint)
        }
    }

    /**
     * With supplement, returns 180 degrees minus the angle. For example, 45 becomes about 2.356
     * radians (135 degrees).
     */
    fun angleRadians(supplement: Boolean): Double {
        if (supplement) {
            return Math.PI - angleRadians(false)
        }
        return Math.toRadians(angle.toDouble())
    }

    /**
     * Two-decimal text by default. For the fractional inch style, the FractionFormat output is
     * used instead when its denominator is a power of two no larger than 64. For example, a
     * denominator of 16 passes (16 and 15 is 0), while 12 fails (12 and 11 is 8).
     */
    fun formatValue(index: Int): String {
        val locale = Locale.US
        var text = String.format(locale, "%.2f", getMeasuredValue(index))
        if (unitMode == 2 && unitStyle == 2) {
            val fraction = String.format(locale, "%s ", FractionFormat.toFraction(getMeasuredValue(index)))
            if (fraction.contains("/")) {
                // The denominator is the text after the first slash with all whitespace removed,
                // which also drops the trailing space added by the format above.
                val denominatorText = fraction.split("/")[1].replace(Regex("\\s+"), "")
                var denominator: Int
                try {
                    denominator = Integer.parseInt(denominatorText)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure sets 65, which fails the 64 limit below, so the decimal text
                    // is kept.
                    denominator = 65
                }
                // Only power-of-two denominators up to 64 are shown as fractions.
                if (denominator <= 64 && (denominator and (denominator - 1)) == 0) {
                    text = fraction
                }
            }
        }
        return text
    }

    /**
     * Same fraction rule as formatValue, but for any given value and with four decimals when no
     * fraction is used.
     */
    fun formatPrecise(value: Float): String {
        val locale = Locale.US
        var text = String.format(locale, "%.4f", value)
        if (unitMode == 2 && unitStyle == 2) {
            val fraction = String.format(locale, "%s ", FractionFormat.toFraction(value))
            if (fraction.contains("/")) {
                val denominatorText = fraction.split("/")[1].replace(Regex("\\s+"), "")
                var denominator: Int
                try {
                    denominator = Integer.parseInt(denominatorText)
                } catch (e: Exception) {
                    e.printStackTrace()
                    denominator = 65
                }
                if (denominator <= 64 && (denominator and (denominator - 1)) == 0) {
                    text = fraction
                }
            }
        }
        return text
    }

    /**
     * Converts radius from pixels by dividing by the mean of the two densities. For example,
     * radius 200 at 10 px/mm on both axes gives 200 / 20 / 0.5 = 20 mm, which setRadius maps back
     * to 200 px.
     */
    val radiusValue: Float
        get() {
            var result = radius / (pixelsPerMmX + pixelsPerMmY) / 0.5f
            if (UnitHelper.getUnitType(unitMode) == 1) {
                result /= 25.4f
            }
            return result
        }

    /**
     * Bounds and view size are refreshed first because every branch below lays out from them.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        viewWidth = bounds.width()
        viewHeight = bounds.height()
        // Outside CIRCLE mode, a shader left from the circle drawing is dropped and both of its
        // bitmaps are recycled. Clearing the shader first keeps this from running again on later
        // frames.
        if (mode !== RulerMode.CIRCLE) {
            if (bitmapPaint.shader != null) {
                bitmapPaint.shader = null
                overlayBitmap?.recycle()
                gridBitmap?.recycle()
            }
        }
        val xRange = rangeX
        val pTick = tickPaint
        val pBack = backgroundPaint
        val pStroke = strokePaint
        val pAlphaFill = alphaFillPaint
        val pFill = fillPaint
        // Dispatch is by the mode's ordinal position, so each branch below belongs to one enum
        // constant in declaration order.
        when (mode.ordinal) {
            0 -> {
                // Rebuilds the full-view grid bitmap only when dirty. Later frames just blit it
                // and draw the moving guides.
                if (gridDirty) {
                    cachedBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    cacheCanvas.setBitmap(cachedBitmap)
                    cacheCanvas.drawRect(
                        bounds,
                        pBack
                    )
                    // Optional faint sub-grid first. The minor lines and then the major lines
                    // follow, so later passes paint over earlier ones where lines coincide.
                    if (showSubGrid) {
                        var y = 0f
                        while (y < bounds.height()) {
                            cacheCanvas.drawLine(0f, y, bounds.width(), y, pAlphaFill)
                            y += subSpacing * pixelsPerMmY
                        }
                        y = 0f
                        while (y < bounds.width()) {
                            cacheCanvas.drawLine(y, 0f, y, bounds.height(), pAlphaFill)
                            y += subSpacing * pixelsPerMmX
                        }
                    }
                    // Each pass steps by its spacing converted to pixels. For example, 2 mm at 10
                    // px/mm draws a line every 20 px until the view edge.
                    var y = 0f
                    while (y < bounds.height()) {
                        cacheCanvas.drawLine(0f, y, bounds.width(), y, pFill)
                        y += minorSpacing * pixelsPerMmY
                    }
                    y = 0f
                    while (y < bounds.width()) {
                        cacheCanvas.drawLine(y, 0f, y, bounds.height(), pFill)
                        y += minorSpacing * pixelsPerMmX
                    }
                    y = 0f
                    while (y < bounds.height()) {
                        cacheCanvas.drawLine(0f, y, bounds.width(), y, pStroke)
                        y += majorSpacing * pixelsPerMmY
                    }
                    y = 0f
                    while (y < bounds.width()) {
                        cacheCanvas.drawLine(y, 0f, y, bounds.height(), pStroke)
                        y += majorSpacing * pixelsPerMmX
                    }
                    // Millimetre ruler along the top edge: a tick every millimetre, a longer and
                    // thicker tick every 5th, and a label every 10th. For example, i = 20 is
                    // labelled from (20 * 0.1) = 2.
                    if (unitMode == 1) {
                        var i = 0
                        y = 0f
                        while (y < bounds.width()) {
                            val major = i % 5 == 0
                            pTick.strokeWidth = (if (major) 2 else 1).toFloat()
                            val tickHeight =
                                if (major) pixelsPerMmX * 1.6f else pixelsPerMmX * 1f
                            cacheCanvas.drawLine(
                                y,
                                0f,
                                y,
                                tickHeight,
                                pTick
                            )
                            // Label counts are whole centimetres. The text sits 5 px right of the
                            // tick and 3.4 mm down.
                            if (i % 10 == 0) {
                                cacheCanvas.drawText(
                                    TextAppender.appendTo(
                                        StringBuilder(),
                                        (i * 0.1).toInt(),
                                        ""
                                    ), y + 5f, pixelsPerMmY * 3.4f, tickLabelPaint
                                )
                            }
                            i++
                            y += pixelsPerMmX * 1f
                        }
                    } else if (unitMode == 2 && unitStyle == 2) {
                        // Fractional inch ruler: each step is half the 1/8 inch spacing, so one
                        // sixteenth. Odd ticks are 0.4 of the minor spacing long, even ones 0.7,
                        // every 8th (half inch) is full length, and every 16th is labelled with
                        // whole inches.
                        var i = 0
                        y = 0f
                        while (y < bounds.width()) {
                            val major = i % 8 == 0
                            pTick.strokeWidth = (if (major) 2 else 1).toFloat()
                            var tickHeight =
                                0.4f * minorSpacing * pixelsPerMmY
                            if (i % 2 == 0) {
                                tickHeight =
                                    0.7f * minorSpacing * pixelsPerMmY
                            }
                            if (major) {
                                tickHeight = minorSpacing * 1f * pixelsPerMmY
                            }
                            cacheCanvas.drawLine(
                                y,
                                0f,
                                y,
                                tickHeight,
                                pTick
                            )
                            if (i % 16 == 0) {
                                cacheCanvas.drawText(
                                    TextAppender.appendTo(
                                        StringBuilder(),
                                        (i / 16f).toInt(),
                                        ""
                                    ), y + 5f, minorSpacing * 1.7f * pixelsPerMmY, tickLabelPaint
                                )
                            }
                            i++
                            y += minorSpacing * 0.5f * pixelsPerMmX
                        }
                    } else if (unitMode == 2 && unitStyle == 1) {
                        // Decimal inch ruler: steps of 1/20 inch. Short ticks are 0.2 of the minor
                        // spacing, even ones 0.7, every 10th (half inch) is full length, and every
                        // 20th carries the inch count.
                        var i = 0
                        y = 0f
                        while (y < bounds.width()) {
                            val major = i % 10 == 0
                            pTick.strokeWidth = (if (major) 2 else 1).toFloat()
                            var tickHeight =
                                0.2f * minorSpacing * pixelsPerMmY
                            if (i % 2 == 0) {
                                tickHeight =
                                    0.7f * minorSpacing * pixelsPerMmY
                            }
                            if (major) {
                                tickHeight =
                                    minorSpacing * 1f * pixelsPerMmY
                            }
                            cacheCanvas.drawLine(
                                y,
                                0f, y, tickHeight, pTick
                            )
                            if (i % 20 == 0) {
                                cacheCanvas.drawText(
                                    "" + i / 20,
                                    y + 5f,
                                    minorSpacing * 1.7f * pixelsPerMmY,
                                    tickLabelPaint
                                )
                            }
                            i++
                            y += minorSpacing * 0.5f * pixelsPerMmX
                        }
                    }
                    // Cleared only after the whole bitmap is drawn, so an interrupted rebuild
                    // would be redone on the next frame.
                    gridDirty = false
                }
                if (cachedBitmap != null) {
                    canvas.drawBitmap(cachedBitmap!!, 0f, 0f, null)
                }
                // Live vertical scale drawn down the start guide on each frame and not cached,
                // because rangeX[0] moves. It uses the same tick rules as the top ruler and skips
                // the zero label.
                if (showDistanceTicks) {
                    if (!dualMeasure) {
                        val x = xRange[0]
                        val viewBottom = bounds.height()
                        var i = 0
                        var y = 0f
                        // Each step is half the minor spacing on the Y axis. In millimetres, half
                        // of 2 mm gives one tick per millimetre, matching the top ruler.
                        while (y < Math.abs(0f - viewBottom)) {
                            val tickWidth: Float
                            val tickLabel: String
                            if (unitMode == 1) {
                                val major = i % 5 == 0
                                pTick.strokeWidth = (if (major) 2 else 1).toFloat()
                                tickWidth =
                                    if (major) pixelsPerMmX * 1.6f else pixelsPerMmX * 1f
                                tickLabel = if (i % 10 != 0 || i <= 0) "" else TextAppender.appendTo(
                                    StringBuilder(),
                                    (i * 0.1).toInt(),
                                    ""
                                )
                            } else if (unitMode == 2 && unitStyle == 2) {
                                val major = i % 8 == 0
                                pTick.strokeWidth = (if (major) 2 else 1).toFloat()
                                var minorWidth =
                                    0.4f * minorSpacing * pixelsPerMmX
                                if (i % 2 == 0) {
                                    minorWidth =
                                        0.7f * minorSpacing * pixelsPerMmX
                                }
                                tickWidth =
                                    if (major) minorSpacing * 1f * pixelsPerMmX else minorWidth
                                tickLabel = if (i % 16 != 0 || i <= 0) "" else TextAppender.appendTo(
                                    StringBuilder(),
                                    i / 16,
                                    ""
                                )
                            } else if (unitMode != 2 || unitStyle != 1) {
                                // Reached only for unitMode 2 with a style other than 1 or 2: a 1
                                // px tick without labels.
                                tickLabel = ""
                                tickWidth = 1f
                            } else {
                                val major = i % 10 == 0
                                pTick.strokeWidth = (if (major) 2 else 1).toFloat()
                                var minorWidth =
                                    0.2f * minorSpacing * pixelsPerMmX
                                if (i % 2 == 0) {
                                    minorWidth =
                                        0.7f * minorSpacing * pixelsPerMmX
                                }
                                tickWidth =
                                    if (major) minorSpacing * 1f * pixelsPerMmX else minorWidth
                                tickLabel = if (i % 20 != 0 || i <= 0) "" else TextAppender.appendTo(
                                    StringBuilder(),
                                    i / 20,
                                    ""
                                )
                            }
                            canvas.drawLine(x, y, tickWidth + x, y, pTick)
                            if (tickLabel.isNotEmpty()) {
                                // Labels are turned 270 degrees about the tick point so they read
                                // along the vertical scale, and restore undoes the turn before the
                                // next tick.
                                canvas.save()
                                canvas.rotate(270f, x, y)
                                canvas.drawText(
                                    tickLabel,
                                    x - tickLabelPaint.measureText(tickLabel) - 5f,
                                    minorSpacing * 1.7f * pixelsPerMmX + y,
                                    tickLabelPaint
                                )
                                canvas.restore()
                            }
                            i++
                            y += minorSpacing * 0.5f * pixelsPerMmY
                        }
                        // Baseline of the vertical scale along the start guide.
                        canvas.drawLine(x, 0f, x, bounds.height(), pTick)
                    }
                }
                // Guides and shading are drawn after the cached bitmap so they stay on top.
                drawGuides(canvas)
            }
            // Equal partition lines between the two guides, drawn fresh on each frame. For
            // example, a 300 px span with 3 divisions puts lines every 100 px, with zig-zag peaks
            // at 50, 150 and 250.
            1 -> {
                canvas.drawRect(bounds, pBack)
                drawGuides(canvas)
                if (divisions != 0) {
                    val length = xRange[1] - xRange[0]
                    val spacing = length / divisions
                    // A span that is zero or negative ends the draw here, before any partition
                    // line, so the loops below never run with a non-positive step.
                    if (length < java.lang.Float.MIN_VALUE) return
                    // These style changes remain on the shared paints after this branch.
                    pFill.style = Paint.Style.STROKE
                    pStroke.style = Paint.Style.STROKE
                    var sx = xRange[0]
                    while (sx <= xRange[1]) {
                        canvas.drawLine(sx, 0f, sx, bounds.height(), pStroke)
                        sx += spacing
                    }
                    canvas.drawLine(xRange[0], 0f, xRange[0], bounds.height(), pStroke)
                    canvas.drawLine(xRange[1], 0f, xRange[1], bounds.height(), pStroke)
                    // Zig-zag marks between the division lines.
                    sx = xRange[0]
                    // Each pass draws one V between y 56 and y 28 px. The last right leg is
                    // clamped to the end guide, and the loop ends once a peak would reach or pass
                    // it.
                    while (true) {
                        val peak = spacing * 0.5f + sx
                        if (!(peak < xRange[1])) return
                        canvas.drawLine(sx, 56f, peak, 28f, pStroke)
                        sx += spacing
                        val x = Math.min(sx, xRange[1])
                        canvas.drawLine(x, 56f, peak, 28f, pStroke)
                    }
                }
            }
            // Concentric ring grid plus radial spokes, shown through a circle of the current
            // radius by way of a BitmapShader.
            2 -> {
                if (gridDirty) {
                    // The old overlay is recycled and the shader dropped before the new ring
                    // bitmap replaces them.
                    overlayBitmap?.recycle()
                    bitmapPaint.shader = null
                    val cx = bounds.width() / 2f
                    val cy = bounds.height() / 2f
                    val maxSide =
                        Math.max(bounds.width(), bounds.height())
                    gridBitmap =
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    cacheCanvas.setBitmap(gridBitmap)
                    cacheCanvas.drawRect(
                        bounds,
                        pBack
                    )
                    pFill.style = Paint.Style.STROKE
                    pStroke.style = Paint.Style.STROKE
                    pAlphaFill.style = Paint.Style.STROKE
                    // The sub-grid loop stops at the view height, while the rings below run to the
                    // longer side so they reach the corners of wide views.
                    if (showSubGrid) {
                        var r = 0f
                        while (r < bounds.height()) {
                            cacheCanvas.drawCircle(cx, cy, r, pAlphaFill)
                            r += subSpacing * pixelsPerMmX
                        }
                    }
                    var r = 0f
                    while (r < maxSide) {
                        cacheCanvas.drawCircle(cx, cy, r, pFill)
                        r += minorSpacing * pixelsPerMmX
                    }
                    r = 0f
                    while (r < maxSide) {
                        cacheCanvas.drawCircle(cx, cy, r, pStroke)
                        r += majorSpacing * pixelsPerMmX
                    }
                    // A shader over the rings alone. It is replaced as soon as the overlay is
                    // rebuilt below.
                    bitmapPaint.shader =
                        BitmapShader(
                            gridBitmap!!,
                            Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP
                        )
                    gridDirty = false
                    cachedBitmap = gridBitmap
                }
                // The spokes go onto a mutable copy of the ring bitmap, so changing divisions only
                // redoes this step and not the rings.
                if (overlayDirty) {
                    if (gridBitmap != null) {
                        overlayBitmap = gridBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
                        if (overlayBitmap != null) {
                            bitmapPaint.shader = null
                            cacheCanvas.setBitmap(overlayBitmap)
                            val cx = bounds.width() / 2f
                            val cy = bounds.height() / 2f
                            val maxSide =
                                Math.max(bounds.width(), bounds.height())
                            // Spokes are spaced 2 pi / divisions apart. For example, 4 divisions
                            // gives lines at 0, 90, 180 and 270 degrees, and 1 division draws
                            // none.
                            if (divisions > 1) {
                                val step = 2 * Math.PI / divisions
                                var a = 0.0
                                while (a < 2 * Math.PI) {
                                    cacheCanvas.drawLine(
                                        cx,
                                        cy,
                                        cx + (Math.cos(a) * maxSide).toFloat(),
                                        cy + (Math.sin(a) * maxSide).toFloat(),
                                        pStroke
                                    )
                                    a += step
                                }
                            }
                            bitmapPaint.shader =
                                BitmapShader(
                                    overlayBitmap!!,
                                    Shader.TileMode.CLAMP,
                                    Shader.TileMode.CLAMP
                                )
                            // The flag is cleared only when the copy succeeded, so a failed copy
                            // is retried on the next frame.
                            overlayDirty = false
                            cachedBitmap = overlayBitmap
                        }
                    }
                }
                if (cachedBitmap != null) {
                    canvas.drawBitmap(cachedBitmap!!, 0f, 0f, null)
                }
                val cx = bounds.width() / 2f
                val cy = bounds.height() / 2f
                // The translucent shade covers the whole grid, then the circle painted with the
                // bitmap shader shows the unshaded grid again inside the radius, and the outline
                // marks the edge.
                canvas.drawColor(shadePaint.color)
                canvas.drawCircle(cx, cy, radius, bitmapPaint)
                canvas.drawCircle(cx, cy, radius, outlinePaint)
            }
            // Half-circle protractor. The scale is cached and rebuilt only when dirty, while the
            // shaded sector and the movable arm are drawn on every frame.
            3 -> {
                if (gridDirty) {
                    cachedBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    cacheCanvas.setBitmap(cachedBitmap)
                    cacheCanvas.drawRect(
                        bounds,
                        pBack
                    )
                    val pGrid = Paint(pStroke)
                    val gridPadding = DensityUtils.dpToPx(5f).toFloat()
                    val pivotY = DensityUtils.dpToPx(10f).toFloat()
                    val maxByHeight = viewHeight
                    val maxByWidth = viewWidth / 2f
                    // The scale radius is the smaller of the view height and half the width, less
                    // twice the bottom inset. For example, 1080x600 with a 30 px inset gives 540 -
                    // 60 = 480.
                    val gridRadius = if (maxByHeight < maxByWidth) maxByHeight - pivotY * 2f else maxByWidth - pivotY * 2f
                    val pivot = PointF(viewWidth / 2f, viewHeight - pivotY)
                    cacheCanvas.drawLine(
                        pivot.x - gridPadding,
                        pivot.y,
                        pivot.x + gridPadding,
                        pivot.y,
                        pTick
                    )
                    cacheCanvas.drawLine(
                        pivot.x,
                        pivot.y - gridPadding,
                        pivot.x,
                        pivot.y + gridPadding,
                        pTick
                    )
                    val hubRadius = DensityUtils.dpToPx(28f).toFloat()
                    cacheCanvas.drawCircle(
                        pivot.x,
                        pivot.y,
                        hubRadius,
                        pGrid
                    )
                    val arcBounds = RectF(
                        pivot.x - gridRadius,
                        pivot.y - gridRadius,
                        pivot.x + gridRadius,
                        pivot.y + gridRadius
                    )
                    // The outer arc is drawn three times thicker, then the width is restored for
                    // the tick and hub strokes.
                    val strokeMajor = pGrid.strokeWidth
                    pGrid.strokeWidth = 3f * strokeMajor
                    cacheCanvas.drawArc(
                        arcBounds,
                        180f,
                        180f,
                        false,
                        pGrid
                    )
                    pGrid.strokeWidth = strokeMajor
                    var i = 0
                    var a = 0f
                    // One tick per degree from 0 to 180. Each is drawn at the left end of the
                    // radius in a canvas rotated a degrees about the pivot, so 0 lies left and 90
                    // straight up. Every 5th tick is longer and thicker.
                    while (a <= 180) {
                        pTick.strokeWidth = if (i % 5 == 0) 2f else 1f
                        var tickLength =
                            DensityUtils.dpToPx(4f).toFloat()
                        if (i % 5 == 0) {
                            tickLength = DensityUtils.dpToPx(8f).toFloat()
                        }
                        var degreeLabelLeft = ""
                        var degreeLabelRight = ""
                        // Every 10 degrees, both readings are prepared: a from the left and 180 -
                        // a from the right. For example, a = 30 gives 30 and 150.
                        if (i % 10 == 0 && i >= 0) {
                            degreeLabelLeft = TextAppender.appendTo(StringBuilder(), a.toInt(), "")
                            degreeLabelRight =
                                TextAppender.appendTo(StringBuilder(), (180f - a).toInt(), "")
                        }
                        cacheCanvas.save()
                        cacheCanvas.rotate(a, pivot.x, pivot.y)
                        cacheCanvas.drawLine(
                            pivot.x - gridRadius,
                            pivot.y,
                            pivot.x - gridRadius + tickLength,
                            pivot.y,
                            pTick
                        )
                        // Labels are drawn in a frame turned a further 270 degrees about the
                        // tick's outer end, so they run along the radius inside the arc.
                        if (degreeLabelLeft.isNotEmpty() && degreeLabelRight.isNotEmpty()) {
                            cacheCanvas.save()
                            cacheCanvas.rotate(270f, pivot.x - gridRadius, pivot.y)
                            val textSize = tickLabelPaint.textSize
                            var degreeSymbol = ""
                            // At 90 degrees both readings are equal, so only one label is shown,
                            // at double size with the degree symbol. The paint's text size is
                            // restored right after.
                            if (a == 90f) {
                                tickLabelPaint.textSize = textSize * 2f
                                degreeSymbol = resources.getString(R.string.degree_symbol)
                            }
                            val labelBounds = Rect()
                            tickLabelPaint.getTextBounds(
                                degreeLabelLeft,
                                0,
                                degreeLabelLeft.length,
                                labelBounds
                            )
                            var labelHeight = labelBounds.height()
                            val leftLabelWidth = labelBounds.width()
                            // Offsets from the arc: tick length, text height and inset for the
                            // first label, then half the inset plus the second label's height
                            // beyond it.
                            var padding = tickLength + labelHeight + pivotY
                            cacheCanvas.drawText(
                                degreeLabelLeft + degreeSymbol,
                                pivot.x - gridRadius - leftLabelWidth / 2,
                                pivot.y + padding,
                                tickLabelPaint
                            )
                            tickLabelPaint.textSize = textSize
                            if (a != 90f) {
                                tickLabelPaint.getTextBounds(
                                    degreeLabelRight,
                                    0,
                                    degreeLabelRight.length,
                                    labelBounds
                                )
                                labelHeight = labelBounds.height()
                                val rightLabelWidth = labelBounds.width()
                                padding = (pivotY * 0.5 + labelHeight + padding).toFloat()
                                cacheCanvas.drawText(
                                    degreeLabelRight,
                                    pivot.x - gridRadius - rightLabelWidth / 2,
                                    pivot.y + padding,
                                    tickLabelPaint
                                )
                            }
                            cacheCanvas.restore()
                            // Radial line from past the labels to the hub edge. It uses the grid
                            // paint, except at 0, 90 and 180 degrees where the tick paint
                            // highlights it.
                            cacheCanvas.drawLine(
                                pivot.x - gridRadius + (padding + pivotY),
                                pivot.y,
                                pivot.x - hubRadius,
                                pivot.y,
                                if (a != 90f &&
                                    a != 0f && a != 180f) pGrid else pTick
                            )
                            // Continues each labelled radius outward past the arc to beyond the
                            // view edge.
                            cacheCanvas.drawLine(
                                pivot.x - viewWidth,
                                pivot.y,
                                pivot.x - gridRadius - pivotY,
                                pivot.y,
                                pFill
                            )
                        }
                        cacheCanvas.restore()
                        i += 1
                        a += 1f
                    }
                    gridDirty = false
                }
                if (cachedBitmap != null) {
                    canvas.drawBitmap(cachedBitmap!!, 0f, 0f, null)
                }
                // The live layer repeats the scale's geometry so the arc and arm line up with the
                // cached bitmap.
                val pAction = Paint(pStroke)
                val pivotY = DensityUtils.dpToPx(10f).toFloat()
                val pivot = PointF(
                    viewWidth / 2f,
                    viewHeight - pivotY
                )
                val gridRadius =
                    if (viewHeight < viewWidth /
                        2f
                    ) viewHeight - pivotY * 2f else viewWidth / 2f - pivotY * 2f
                val strokeMajor = pAction.strokeWidth
                pAction.strokeWidth = 3f * strokeMajor
                val frect = RectF(
                    pivot.x - gridRadius,
                    pivot.y - gridRadius,
                    pivot.x + gridRadius,
                    pivot.y + gridRadius
                )
                // Shades the sector from the arm to the right end. For example, angle 45 shades
                // from 225 to 360 degrees, with useCenter making it a pie wedge.
                canvas.drawArc(
                    frect,
                    angle + 180f,
                    180f - angle,
                    true,
                    shadePaint
                )
                canvas.drawArc(
                    frect,
                    180f,
                    180f,
                    false,
                    pAction
                )
                canvas.save()
                // The arm starts pointing left and is rotated by angle about the pivot, matching
                // the tick rotation. The small circle marks where it crosses the scale.
                canvas.rotate(angle, pivot.x, pivot.y)
                canvas.drawLine(
                    pivot.x,
                    pivot.y,
                    pivot.x - viewWidth,
                    pivot.y,
                    pAction
                )
                canvas.drawCircle(
                    pivot.x - gridRadius,
                    pivot.y,
                    DensityUtils.dpToPx(8f).toFloat(),
                    pAction
                )
                canvas.restore()
                pAction.strokeWidth = strokeMajor
            }
            // Angle indicator centred in the view over cached crosshairs. Every value below is
            // recomputed from angleRad, secondAngleRad and offsetX on each frame.
            4 -> {
                if (gridDirty) {
                    cachedBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    cacheCanvas.setBitmap(cachedBitmap)
                    cacheCanvas.drawRect(bounds, pBack)
                    val pTicks = Paint(pStroke)
                    val x = bounds.width() * 0.5f
                    val y = bounds.height() * 0.5f
                    pTicks.alpha = 120
                    cacheCanvas.drawLine(x, 0f, x, bounds.height(), pTicks)
                    cacheCanvas.drawLine(0f, y, bounds.width(), y, pTicks)
                    gridDirty = false
                }
                if (cachedBitmap != null) {
                    canvas.drawBitmap(cachedBitmap!!, 0f, 0f, null)
                }
                val pRadius =
                    DensityUtils.dpToPx(64f).toFloat()
                val cx = viewWidth * 0.5f
                val cy = viewHeight * 0.5f
                // rounded is the whole-degree size of angleRad. rounded2 is the whole-degree size
                // of secondAngleRad, reduced modulo 90.
                val absDegrees = Math.abs(Math.toDegrees(angleRad))
                val rounded = Math.round(absDegrees).toDouble()
                val rounded2 = (Math.round(Math.abs(Math.toDegrees(secondAngleRad))) % 90f).toDouble()
                val maxViewSize = Math.max(viewWidth, viewHeight).toDouble()
                // Separation of the two indicator circles from the centre. For example, 45 degrees
                // (pi/4) in a view whose longer side is 1000 gives round(0.5 * 2 * 1000 * 0.25) =
                // 250 px.
                val radiusDx =
                    Math.round(absDegrees / 90.0 * 2.0 * maxViewSize * angleRad / Math.PI)
                        .toFloat()
                val pivotOvershot = 0.4444444444444444 * maxViewSize
                // Above 60 rounded degrees the flipped drawing is used. reversed is true with no
                // horizontal offset when flipped, and with a positive offset otherwise.
                if (rounded > 60.0) {
                    flipped = true
                    reversed = offsetX == 0
                } else {
                    flipped = false
                    reversed = offsetX > 0
                }
                val pivotCenter = rounded >= 0.0 && rounded2 < 1.0 && flipped
                val pieColor: Int
                val pivotColor: Int
                val rotationPivot: Float
                // The centre disc is shown near zero degrees, or when flipped and the second angle
                // is within a degree of a multiple of 90. Then the rotation uses rounded degrees,
                // or 0 at exactly zero.
                if (rounded < 1.0 || pivotCenter) {
                    drawPivot = true
                    pivotColor = Color.WHITE
                    rotationPivot =
                        if (rounded != 0.0) Math.round(Math.toDegrees(secondAngleRad)).toFloat() else 0f
                    pieColor = OVERLAY_COLOR
                } else {
                    drawPivot = false
                    pivotRadius = pRadius
                    pieColor = Color.parseColor("#AAFFFFFF")
                    pivotColor = pBack.color
                    rotationPivot = Math.toDegrees(secondAngleRad).toFloat()
                }
                // For example, labelScale 0.5 and a 64 dp radius give a label 0.75 of that radius.
                val labelSize = (1f - labelScale * 0.5f) * pRadius
                val pArc = Paint(pStroke)
                pArc.strokeWidth = pArc.strokeWidth * 5f
                pArc.style = Paint.Style.STROKE
                // Unflipped: the label is drawn in white, then the two circles and their joining
                // line are drawn along the rotated axis. The label is drawn again in pivotColor
                // but clipped to the circles, so it changes colour where they cover it.
                if (!flipped) {
                    canvas.save()
                    canvas.translate(-offsetX.toFloat(), -offsetY.toFloat())
                    canvas.rotate(rotationPivot, cx, cy)
                    drawAngleLabel(
                        canvas,
                        cx,
                        cy,
                        Paint.Align.CENTER,
                        labelSize,
                        Color.WHITE,
                        angleRad
                    )
                    canvas.restore()
                    pArc.color = Color.WHITE
                    pArc.alpha = 120
                    canvas.save()
                    canvas.rotate(rotationPivot, cx, cy)
                    canvas.drawLine(
                        cx,
                        cy + radiusDx,
                        cx,
                        cy - radiusDx,
                        pArc
                    )
                    // Both circles go into one path, so a single fill, stroke and clip cover the
                    // pair.
                    val path = Path()
                    path.addCircle(cx, cy + radiusDx, pRadius, Path.Direction.CW)
                    path.addCircle(cx, cy - radiusDx, pRadius, Path.Direction.CW)
                    pArc.style = Paint.Style.FILL
                    pArc.color = pieColor
                    canvas.drawPath(path, pArc)
                    if (drawPivot) {
                        pArc.style = Paint.Style.FILL
                        pArc.color = pieColor
                        canvas.drawCircle(cx, cy, pivotRadius, pArc)
                    }
                    pArc.style = Paint.Style.STROKE
                    pArc.color = pivotColor
                    pArc.alpha = 200
                    canvas.drawPath(path, pArc)
                    canvas.clipPath(path)
                    // The rotation is undone inside the clip, then the offset translate and
                    // rotation are reapplied for the clipped label.
                    canvas.rotate(-rotationPivot, cx, cy)
                    canvas.save()
                    canvas.translate(-offsetX.toFloat(), -offsetY.toFloat())
                    canvas.rotate(rotationPivot, cx, cy)
                    drawAngleLabel(
                        canvas,
                        cx,
                        cy,
                        Paint.Align.CENTER,
                        labelSize,
                        pivotColor,
                        angleRad
                    )
                } else {
                    // Flipped: a filled rectangle reaches down from above the view to a line that
                    // rises toward the centre as the angle nears 90. For example, 75 degrees gives
                    // an increment of 0.5, which lifts the lower edge by half of pivotOvershot.
                    val degreeIncrement =
                        (90.0 - absDegrees) / 30.0
                    // Half the view diagonal, so the rectangle stays wider than the view at any
                    // rotation.
                    val overshot =
                        (Math.sqrt((viewHeight * viewHeight + viewWidth * viewWidth).toDouble()) * 0.5)
                            .toFloat()
                    val overshotY =
                        Math.round(pivotOvershot * degreeIncrement).toDouble()
                    val rectF = RectF()
                    rectF.left = cx - overshot
                    rectF.top = -overshot
                    rectF.right = overshot + cx
                    rectF.bottom = (cy - overshotY).toFloat()
                    val protractorRect = Path()
                    protractorRect.addRect(rectF, Path.Direction.CW)
                    pArc.style = Paint.Style.FILL
                    if (drawPivot) {
                        pArc.color = pieColor
                        canvas.drawCircle(cx, cy, pivotRadius, pArc)
                    }
                    pArc.color = Color.WHITE
                    pArc.alpha = 200
                    // Four marks pRadius long, centred at half and one and a half times the centre
                    // coordinates on each axis.
                    canvas.drawLine((cx - pRadius) * 0.5f, cy, (cx + pRadius) * 0.5f, cy, pArc)
                    val quarterX = cx * 1.5f
                    val halfRadius = pRadius * 0.5f
                    canvas.drawLine(
                        quarterX - halfRadius,
                        cy,
                        quarterX + halfRadius,
                        cy,
                        pArc
                    )
                    canvas.drawLine(cx, (cy - pRadius) * 0.5f, cx, (cy + pRadius) * 0.5f, pArc)
                    val quarterY = cy * 1.5f
                    canvas.drawLine(
                        cx,
                        quarterY - halfRadius,
                        cx,
                        quarterY + halfRadius,
                        pArc
                    )
                    canvas.save()
                    canvas.translate(-offsetX.toFloat(), -offsetY.toFloat())
                    canvas.rotate(rotationPivot, cx, cy)
                    drawAngleLabel(
                        canvas,
                        cx,
                        cy,
                        Paint.Align.CENTER,
                        labelSize,
                        Color.WHITE,
                        angleRad
                    )
                    canvas.restore()
                    // The white rectangle and the secondary label are drawn, then the label is
                    // redrawn in the background colour clipped to the rectangle, so it shows in
                    // contrast wherever they overlap.
                    canvas.save()
                    canvas.rotate(rotationPivot, cx, cy)
                    pArc.color = Color.WHITE
                    pArc.alpha = 200
                    canvas.drawPath(protractorRect, pArc)
                    drawAngleLabel(
                        canvas,
                        cx,
                        cy,
                        Paint.Align.CENTER,
                        labelScale * pRadius,
                        Color.WHITE,
                        Math.abs(secondAngleRad)
                    )
                    canvas.clipPath(protractorRect)
                    drawAngleLabel(
                        canvas,
                        cx,
                        cy,
                        Paint.Align.CENTER,
                        labelScale * pRadius,
                        pBack.color,
                        Math.abs(secondAngleRad)
                    )
                    canvas.rotate(-rotationPivot, cx, cy)
                    canvas.save()
                    canvas.translate(-offsetX.toFloat(), -offsetY.toFloat())
                    canvas.rotate(rotationPivot, cx, cy)
                    drawAngleLabel(
                        canvas,
                        cx,
                        cy,
                        Paint.Align.CENTER,
                        labelSize,
                        pBack.color,
                        angleRad
                    )
                }
                // Each branch leaves two saves open, one with the clip and one with the label
                // transform, and these two restores close both.
                canvas.restore()
                canvas.restore()
            }
            // Only the guides and their label are drawn, with no background fill.
            5 -> {
                drawGuides(canvas)
            }
        }
    }

    /**
     * Shades everything outside the measured span. In dual measurement it also shades above and
     * below and outlines the rectangle.
     */
    fun drawGuides(canvas: Canvas) {
        canvas.drawRect(
            0f,
            0f,
            rangeX[0],
            bounds.height(),
            shadePaint
        )
        canvas.drawRect(
            rangeX[1],
            0f,
            bounds.width(),
            bounds.height(),
            shadePaint
        )
        if (dualMeasure && isMode(RulerMode.MEASUREMENT)) {
            canvas.drawRect(
                rangeX[0],
                0f,
                rangeX[1],
                rangeY[0],
                shadePaint
            )
            canvas.drawRect(
                rangeX[0],
                rangeY[1],
                rangeX[1],
                bounds.height(),
                shadePaint
            )
            canvas.drawRect(
                rangeX[0],
                rangeY[0],
                rangeX[1],
                rangeY[1],
                outlinePaint
            )
        }
        // Full-height guide lines appear in single-guide drawing and always in calibration.
        if (!dualMeasure || isMode(RulerMode.CALIBRATION)) {
            canvas.drawLine(
                rangeX[0],
                0f,
                rangeX[0],
                bounds.height(),
                outlinePaint
            )
            canvas.drawLine(
                rangeX[1],
                0f,
                rangeX[1],
                bounds.height(),
                outlinePaint
            )
        }
        // When both guides coincide, one line is drawn with the stroke paint so the zero-width
        // span stays visible.
        if (rangeX[0] == rangeX[1]) {
            canvas.drawLine(
                rangeX[0],
                0f,
                rangeX[0],
                bounds.height(),
                strokePaint
            )
        }
        // Calibration shows no measurement text.
        if (isMode(RulerMode.CALIBRATION)) return
        if (dualMeasure && isMode(RulerMode.MEASUREMENT)) {
            if (rangeY[0] == rangeY[1]) {
                canvas.drawLine(
                    rangeX[0],
                    rangeY[0],
                    rangeX[1],
                    rangeY[0],
                    strokePaint
                )
            }
        }
        // The text is the width, or width x height in dual measurement, using formatValue so
        // fractional inches follow its rules.
        var rangeText = String.format(
            Locale.US,
            "%s",
            formatValue(0)
        )
        if (dualMeasure && isMode(RulerMode.MEASUREMENT)) {
            rangeText = String.format(
                Locale.US,
                "%s x %s",
                formatValue(0),
                formatValue(1)
            )
        }
        val rangeTextBounds = Rect()
        val paint = labelPaint
        paint.getTextBounds(
            rangeText,
            0,
            rangeText.length,
            rangeTextBounds
        )
        // Half the text width, so the rotated text is centred on the vertical middle of the view.
        val textWidth = paint.measureText(rangeText) / 2f
        val textHeight = rangeTextBounds.height()
        val vPadding = 29f
        // A copy is drawn beside the start guide when the text fits to its left. When it doesn't
        // fit and there is no room right of the end guide either, the copy goes inside the span at
        // the end guide.
        if (rangeX[0] - vPadding - textHeight > 0) {
            canvas.save()
            canvas.rotate(
                270f,
                rangeX[0],
                viewHeight / 2f
            )
            canvas.drawText(
                rangeText,
                rangeX[0] - textWidth,
                viewHeight / 2f - vPadding,
                paint
            )
            canvas.restore()
        } else if (rangeX[1] + vPadding + textHeight >
            viewWidth
        ) {
            canvas.save()
            canvas.rotate(
                90f,
                rangeX[1],
                viewHeight / 2f
            )
            canvas.drawText(
                rangeText, rangeX[1] - textWidth,
                viewHeight / 2f + vPadding + textHeight, paint
            )
            canvas.restore()
        }
        // A copy is drawn beside the end guide when there is room on the right, or else inside the
        // span at the start guide when the left has no room. With neither case, the method returns
        // before the final restore, which matches having no save open.
        if (rangeX[1] + vPadding +
            textHeight < viewWidth
        ) {
            canvas.save()
            canvas.rotate(
                90f,
                rangeX[1],
                viewHeight / 2f
            )
            canvas.drawText(
                rangeText, rangeX[1] - textWidth,
                viewHeight / 2f - vPadding, paint
            )
        } else if (rangeX[0] - vPadding - textHeight < 0) {
            canvas.save()
            canvas.rotate(
                270f,
                rangeX[0],
                viewHeight / 2f
            )
            canvas.drawText(
                rangeText, rangeX[0] - textWidth,
                viewHeight / 2f + vPadding + textHeight, paint
            )
        } else {
            return
        }
        canvas.restore()
    }

    /**
     * Always consumes the event. Guide modes edit rangeX and rangeY, while the other modes edit
     * radius or angle. Every handled event ends with the info-text update and a redraw.
     */
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        if (delegateTouch) return onTouchEvent(event)
        val actionCode = event.actionMasked
        val pointerIndex = event.actionIndex
        val pointerId = event.getPointerId(pointerIndex)
        val outerRange = farTouchRange
        val innerRange = nearTouchRange
        when (actionCode) {
            // Lifting any pointer, or cancelling, ends the drag through startDrag code 5 and
            // clears the axis lock.
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                axisLocked = false
                startDrag(5, null, pointerId)
            }
            // Every early return below leaves only this lambda, so the listener update and the
            // invalidate still run.
            MotionEvent.ACTION_MOVE -> run move@{
                if (activePointerId <= -1 || event.pointerCount <= 0) {
                    return@move
                }
                val anchor = touchPoints[activePointerId] ?: return@move
                val index = event.findPointerIndex(activePointerId)
                val current = PointF(event.getX(index), event.getY(index))
                // The first clear movement decides the axis. A vertical lock that starts near the
                // top or bottom guide switches the drag to that guide. For example, with a near
                // range of 60 px and rangeY[0] at 300, the top guide catches presses above y 360.
                if (isMode(RulerMode.MEASUREMENT) && dualMeasure) {
                    if (!axisLocked) {
                        val dx = current.x - anchor.x
                        val dy = current.y - anchor.y
                        if (Math.abs(dx) > Math.abs(dy)) {
                            vertical = false
                            axisLocked = true
                        } else if (Math.abs(dy) > Math.abs(dx)) {
                            vertical = true
                            axisLocked = true
                        }
                        if (axisLocked && vertical) {
                            if (anchor.y < rangeY[0] + (if (rangeY[0] <= outerRange.toFloat()) outerRange else innerRange)) {
                                startDrag(2, anchor, pointerId)
                            } else if (anchor.y > rangeY[1] - (if (Math.abs(rangeY[1] - viewHeight) <= outerRange.toFloat()) outerRange else innerRange)) {
                                startDrag(4, anchor, pointerId)
                            }
                        }
                    }
                }
                val active = dragAxis
                val dx = Math.abs(current.x - anchor.x).toInt()
                val dy = Math.abs(current.y - anchor.y).toInt()
                // Movement under 5 px on both axes is ignored, so a press alone does not jump a
                // guide by the scaled offset.
                if (dx < 5 && dy < 5) {
                    return@move
                }
                val scale = defaultScale
                // The radius changes by how much further the finger is from the centre than at the
                // press, times the factor. For example, a press halfway down the view (factor 0.5)
                // that moves 100 px outward adds 50 px.
                if (mode === RulerMode.CIRCLE) {
                    val centerX = bounds.width() / 2f
                    val centerY = bounds.height() / 2f
                    val factor =
                        if (scaleByDistance) Math.abs(viewHeight - anchor.y) / viewHeight else scale
                    val prevRadius = startRadius
                    val currentDx = current.x - centerX
                    val currentDy = current.y - centerY
                    val currentDistance =
                        Math.sqrt((currentDy * currentDy + currentDx * currentDx).toDouble()).toFloat()
                    val anchorDx = anchor.x - centerX
                    val anchorDy = anchor.y - centerY
                    radius = (currentDistance -
                            Math.sqrt((anchorDy * anchorDy + anchorDx * anchorDx).toDouble()).toFloat()) *
                            factor + prevRadius
                    // Clamped to 0 through half the view diagonal, the largest circle that can
                    // still reach a corner.
                    radius =
                        Math.max(
                            Math.min(
                                radius, Math.sqrt(
                                    (viewHeight * viewHeight + viewWidth * viewWidth).toDouble()
                                ).toFloat() * 0.5f
                            ), 0f
                        )
                } else if (mode === RulerMode.PROTRACTOR) {
                    // Sweeping the full view width turns 180 degrees times the factor. For
                    // example, width 1080 with factor 0.3 gives 0.05 degrees per px, so a 200 px
                    // drag adds 10 degrees.
                    val degreesPerPixel =
                        if (scaleByDistance) Math.abs(viewHeight - anchor.y) / viewHeight * (180f / viewWidth)
                        else 180f / viewWidth * scale
                    angle = Math.max(
                        Math.min(
                            (current.x - anchor.x) * degreesPerPixel + startAngle,
                            180f
                        ), 0f
                    )
                } else {
                    // Guarantees a valid end index here and in the snap code below, since guide
                    // modes only reach snapping through this path.
                    if (activeIndex < 0 || activeIndex > 1) return@move
                    val limits = dragLimits
                    when (active) {
                        0 -> {
                            val factor =
                                if (scaleByDistance) Math.abs(viewHeight - anchor.y) / viewHeight else scale
                            rangeX[activeIndex] =
                                Math.max(
                                    limits[0],
                                    Math.min(
                                        limits[1],
                                        (current.x - anchor.x) * factor + dragOffset
                                    )
                                )
                        }
                        1 -> {
                            // For vertical drags, sensitivity depends on how far from the left
                            // edge the press landed.
                            val factor =
                                if (scaleByDistance) Math.abs(anchor.x) / viewWidth else scale
                            rangeY[activeIndex] =
                                Math.max(
                                    limits[0],
                                    Math.min(
                                        limits[1],
                                        (current.y - anchor.y) * factor + dragOffset
                                    )
                                )
                        }
                    }
                }
                if (snapEnabled && unitMode == 2 && unitStyle == 2) {
                    // Snap to steps of 1/64 inch (0.396875 mm).
                    val currentMode = mode
                    if (currentMode !== RulerMode.MEASUREMENT && currentMode !== RulerMode.PARTS) {
                        if (currentMode === RulerMode.CIRCLE) {
                            // The step is 1/64 inch in pixels, using the mean density of both
                            // axes. The radius is rounded to the nearest step.
                            val unit = (pixelsPerMmX + pixelsPerMmY) * 0.396875f * 0.5f
                            val snappedRadius = Math.round(radius / unit) * unit
                            if (snappedRadius != radius) {
                                radius = snappedRadius
                            }
                            if (snappedRadius != lastSnapValue) {
                                vibrate()
                                lastSnapValue = snappedRadius
                            }
                        }
                    } else {
                        // The guide length is rounded to whole steps and the moving end is
                        // adjusted. For example, at 10 px/mm a step is 3.96875 px, so 100 px
                        // becomes 25 steps, or 99.22 px.
                        val unit: Float
                        val points: FloatArray
                        if (active == 0) {
                            unit = pixelsPerMmX * 0.396875f
                            points = rangeX
                        } else {
                            unit = pixelsPerMmY * 0.396875f
                            points = rangeY
                        }
                        val length = points[1] - points[0]
                        val snappedLength = Math.round(length / unit) * unit
                        if (snappedLength != length) {
                            points[activeIndex] =
                                if (activeIndex == 0) points[1] - snappedLength else points[0] + snappedLength
                        }
                        if (snappedLength != lastSnapValue) {
                            vibrate()
                            lastSnapValue = snappedLength
                        }
                    }
                }
            }
            // Presses outside the view bounds go to onTouchEvent. Inside, the press either records
            // the baseline radius and angle or chooses which guide to drag.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val anchor = PointF()
                anchor.x = event.getX(pointerIndex)
                anchor.y = event.getY(pointerIndex)
                axisLocked = false
                if (!bounds.contains(anchor.x, anchor.y)) {
                    return onTouchEvent(event)
                }
                // Modes without guides just remember the press and the current radius and angle,
                // so moves apply deltas.
                if (!isMode(RulerMode.MEASUREMENT) && !isMode(RulerMode.PARTS) && !isMode(RulerMode.CALIBRATION)) {
                    startRadius = radius
                    startAngle = angle
                    activePointerId = pointerId
                    touchPoints.put(
                        pointerId, anchor
                    )
                } else {
                    // The start guide is tested first, so it wins when both grab zones overlap.
                    // Outside the end guide's zone, dual measurement can grab the top or bottom
                    // guide with the axis locked vertically. Otherwise the end guide is grabbed.
                    if (anchor.x < rangeX[0] + (if (rangeX[0] <= outerRange.toFloat()) outerRange else innerRange)) {
                        startDrag(1, anchor, pointerId)
                    } else if (!(anchor.x > rangeX[1] - (if (Math.abs(rangeX[1] - viewWidth) <= outerRange.toFloat()) outerRange else innerRange))) {
                        if (dualMeasure) {
                            if (anchor.y < rangeY[0] + (if (rangeY[0] <= outerRange.toFloat()) outerRange else innerRange)) {
                                axisLocked = true
                                vertical = true
                                startDrag(2, anchor, pointerId)
                            } else if (anchor.y > rangeY[1] - (if (Math.abs(rangeY[1] - viewHeight) <= outerRange.toFloat()) outerRange else innerRange)) {
                                axisLocked = true
                                vertical = true
                                startDrag(4, anchor, pointerId)
                            }
                        }
                    } else {
                        startDrag(3, anchor, pointerId)
                    }
                }
            }
        }
        // The listener is cast to RulerActivity to refresh the info text after each handled event.
        if (listener != null) {
            (listener as RulerActivity).updateInfoText()
        }
        invalidate()
        return true
    }

    /**
     * Values at or below 0 become 1 and values above 1000 become 1000. Only the overlay is marked
     * dirty, and no redraw is requested here.
     */
    fun setDivisions(divisions: Int) {
        if (delegateTouch) return
        this.divisions = divisions
        if (divisions <= 0) {
            this.divisions = 1
        }
        if (this.divisions > 1000) {
            this.divisions = 1000
        }
        overlayDirty = true
    }

    /**
     * Converts millimetres to pixels with the mean density. For example, 20 mm at 10 px/mm on both
     * axes gives 200 px. Radii beyond half the diagonal are rejected with a message, and divisions
     * is updated either way.
     */
    fun setRadius(radiusMM: Float, divisions: Int) {
        val r = (pixelsPerMmX + pixelsPerMmY) * (radiusMM * 0.5f)
        if (r <= Math.sqrt((viewHeight * viewHeight + viewWidth * viewWidth).toDouble())
                .toFloat() * 0.5f
        ) {
            radius = Math.max(r, 0f)
        } else {
            SessionHelper.showMessage(this, R.string.value_out_of_range_message).show()
        }
        setDivisions(divisions)
    }

    /**
     * With isWidth, the width is centred: a view 1000 px wide and a width of 400 px give 300..700.
     * Without it, the start guide stays and the end guide moves, if the end still fits. The height
     * is handled the same way.
     */
    fun setRectSize(widthMM: Float, heightMM: Float, isWidth: Boolean, isHeight: Boolean) {
        val w = widthMM * pixelsPerMmX
        val h = heightMM * pixelsPerMmY
        val isPossibleWidth =
            if (!isWidth) rangeX[0] + w <= viewWidth else w <= viewWidth
        if (isPossibleWidth) {
            if (isWidth) {
                rangeX[0] = (viewWidth - w) * 0.5f
            }
            rangeX[1] = rangeX[0] + w
        } else {
            SessionHelper.showMessage(this, R.string.width_out_of_range_message).show()
        }
        val isPossibleHeight =
            if (!isHeight) rangeY[0] + h <= viewHeight else h <= viewHeight
        if (isPossibleHeight) {
            if (isHeight) {
                rangeY[0] = (viewHeight - h) * 0.5f
            }
            rangeY[1] = rangeY[0] + h
        } else {
            SessionHelper.showMessage(this, R.string.height_out_of_range_message).show()
        }
    }

    /**
     * Same fitting rule as the width in setRectSize, applied to rangeX only, followed by
     * setDivisions.
     */
    fun setLength(lengthMM: Float, divisions: Int, isLength: Boolean) {
        val l = lengthMM * pixelsPerMmX
        val isPossibleLength =
            if (!isLength) rangeX[0] + l <= viewWidth else l <= viewWidth
        if (isPossibleLength) {
            if (isLength) {
                rangeX[0] = (viewWidth - l) * 0.5f
            }
            rangeX[1] = rangeX[0] + l
        } else {
            SessionHelper.showMessage(this, R.string.value_out_of_range_message).show()
        }
        setDivisions(divisions)
    }

    /**
     * Codes 1 to 4 select the start X, start Y, end X or end Y guide. Each saves the current
     * position as the drag base and limits travel between the view edge and the opposite guide.
     * Code 5 releases the pointer and clears activeIndex once no anchors remain.
     */
    fun startDrag(point: Int, anchor: PointF?, pointerId: Int) {
        anchor?.let {
            activePointerId = pointerId
            touchPoints.put(pointerId, it)
        }
        val limits = dragLimits
        when (point) {
            1 -> {
                activeIndex = 0
                dragOffset = rangeX[0]
                limits[0] = 0f
                limits[1] = rangeX[1]
                dragAxis = 0
            }
            2 -> {
                activeIndex = 0
                dragOffset = rangeY[0]
                limits[0] = 0f
                limits[1] = rangeY[1]
                dragAxis = 1
            }
            3 -> {
                activeIndex = 1
                dragOffset = rangeX[1]
                limits[0] = rangeX[0]
                limits[1] = viewWidth
                dragAxis = 0
            }
            4 -> {
                activeIndex = 1
                dragOffset = rangeY[1]
                limits[0] = rangeY[0]
                limits[1] = viewHeight
                dragAxis = 1
            }
            5 -> {
                activePointerId = -1
                touchPoints.remove(pointerId)
                if (touchPoints.size() == 0) {
                    activeIndex = -1
                }
            }
        }
    }

    /**
     * A 30 ms one-shot pulse. It returns quietly when no vibrator service is available.
     */
    fun vibrate() {
        val vibrator = context.getSystemService(
            Context.VIBRATOR_SERVICE
        ) as Vibrator? ?: return
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                30L,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 2 else VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    companion object {
        @JvmField
        val OVERLAY_COLOR = Color.parseColor("#7700FF00")
        @JvmField
        val PRIMARY_COLOR = Color.rgb(5, 134, 191)
        @JvmField
        val SECONDARY_COLOR = Color.rgb(106, 180, 215)
    }

    /**
     * Densities are read here, before any drawing or conversion uses them. The touch ranges become
     * density-scaled and the view starts listening to its own touches.
     */
    init {
        /* Set values. */
        activeIndex = -1
        activePointerId = -1
        /* Initialize variables. */
        pixelsPerMmX = resources.displayMetrics.xdpi / 25.4f
        pixelsPerMmY = resources.displayMetrics.ydpi / 25.4f
        /* Initialize paints. */
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = PRIMARY_COLOR
        backgroundPaint.textSize = 20f
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
        backgroundPaint.strokeWidth = 1f
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.WHITE
        strokePaint.textSize = 21f
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.strokeWidth = 1f
        fillPaint.style = Paint.Style.FILL
        fillPaint.color =
            SECONDARY_COLOR
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true
        fillPaint.strokeWidth = 1f
        alphaFillPaint.style = Paint.Style.FILL
        alphaFillPaint.color =
            SECONDARY_COLOR
        alphaFillPaint.isAntiAlias = true
        alphaFillPaint.isDither = true
        alphaFillPaint.strokeWidth = 1f
        alphaFillPaint.alpha = 120
        shadePaint.style = Paint.Style.FILL
        shadePaint.color = Color.DKGRAY
        shadePaint.textSize = 20f
        shadePaint.alpha = 180
        shadePaint.isAntiAlias = true
        shadePaint.isDither = true
        shadePaint.strokeWidth = 1f
        labelPaint.style = Paint.Style.FILL
        labelPaint.color = Color.WHITE
        labelPaint.isAntiAlias = true
        labelPaint.isDither = true
        labelPaint.strokeWidth = 1f
        // Text sizes come from dimension resources, and dpToPx values serve as the fallback.
        labelPaint.textSize = if (resources != null) resources.getDimensionPixelSize(R.dimen.rulerFontSize)
            .toFloat() else DensityUtils.dpToPx(
            16f
        ).toFloat()
        tickLabelPaint.style = Paint.Style.FILL
        tickLabelPaint.color = Color.WHITE
        tickLabelPaint.alpha = 180
        tickLabelPaint.isAntiAlias = true
        tickLabelPaint.isDither = true
        tickLabelPaint.strokeWidth = 1f
        tickLabelPaint.textSize = if (resources != null) context.resources.getDimensionPixelSize(R.dimen.rulerTickFontSize)
            .toFloat() else DensityUtils.dpToPx(
            12f
        ).toFloat()
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.color = Color.LTGRAY
        outlinePaint.alpha = 200
        outlinePaint.isAntiAlias = true
        outlinePaint.isDither = true
        outlinePaint.strokeWidth = 2f
        bitmapPaint.isAntiAlias = true
        tickPaint.color = Color.YELLOW
        tickPaint.strokeWidth = 1f
        /* Touch grab ranges around the guide lines. */
        nearTouchRange = DensityUtils.dpToPx(20f)
        farTouchRange = DensityUtils.dpToPx(60f)
        setOnTouchListener(this)
    }
}
