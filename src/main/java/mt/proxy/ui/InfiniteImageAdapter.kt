/*
 * Shows a list of drawable resource ids as images that repeat without end: the reported item count
 * is Int.MAX_VALUE and every position maps back into the data by modulo. Each bound image is
 * scaled to the full screen width with its aspect ratio kept.
 */
package mt.proxy.ui

import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import mt.proxy.R
import mt.util.DensityUtils

class InfiniteImageAdapter : BaseQuickAdapter<Int, BaseViewHolder> {
    constructor() : super(R.layout.layout_second_subscription_head_image)

    override fun getItemViewType(position: Int): Int {
        val count = headerLayoutCount + data.size
        // Wraps the position by headers plus data, so the view type follows the wrapped item
        // rather than the huge raw position.
        return super.getItemViewType(position % if (count > 0) count else 1)
    }

    override fun convert(helper: BaseViewHolder?, item: Int?) {
        if (item == null) {
            return
        }
        helper?.run {
            val view = getView<ImageView?>(R.id.image)
            view?.run {
                mContext.getDrawable(item)?.let {
                    setImageDrawable(it)
                    val dw = DensityUtils.getWidthPx()
                    // Height follows the aspect ratio with integer math, e.g. a 400x200 drawable
                    // on a 1080 px wide screen gives 200*1080/400 = 540.
                    val dh = it.intrinsicHeight * dw / it.intrinsicWidth
                    val matrix = Matrix()
                    matrix.setRectToRect(RectF(0.0f, 0.0f, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat()), RectF(0.0f, 0.0f, dw.toFloat(), dh.toFloat()), Matrix.ScaleToFit.FILL)
                    imageMatrix = matrix
                    layoutParams.width = dw
                    layoutParams.height = dh
                }
            }
        }
    }

    override fun getItem(position: Int): Int? {
        return data[position % data.size]
    }


    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }


}
