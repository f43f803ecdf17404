package mt.proxy.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A gap of [space] px after each item of a linear list, filled with [setColor]'s colour. */
class LinearItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    fun setColor(color: Int) {
        paint.color = color
    }

    private fun horizontal(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (horizontal(parent)) outRect.set(0, 0, space, 0) else outRect.set(0, 0, 0, space)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (horizontal(parent)) {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + space).toFloat(), child.bottom.toFloat(), paint)
            } else {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + space).toFloat(), paint)
            }
        }
    }
}
