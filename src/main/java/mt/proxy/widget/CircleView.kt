package mt.proxy.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** A filled circle with a linear colour gradient, as the guide background draws it. */
class CircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    enum class GradientDirection { BOTTOM_TO_TOP }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var direction = GradientDirection.BOTTOM_TO_TOP
    private var colorStart = 0
    private var colorEnd = 0

    fun setCircleColorDirection(direction: GradientDirection) {
        this.direction = direction
        invalidate()
    }

    fun setCircleColorStart(color: Int) {
        colorStart = color
        invalidate()
    }

    fun setCircleColorEnd(color: Int) {
        colorEnd = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        // BOTTOM_TO_TOP: the start colour at the bottom, the end colour at the top.
        paint.shader = LinearGradient(0f, h, 0f, 0f, colorStart, colorEnd, Shader.TileMode.CLAMP)
        canvas.drawCircle(w / 2, h / 2, minOf(w, h) / 2, paint)
    }
}
