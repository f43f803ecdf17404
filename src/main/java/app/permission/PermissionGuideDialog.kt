/*
 * Builds and immediately shows a centered, full-width dialog with a transparent background and a
 * dimmed backdrop, with the given layout inflated as its only content.
 */
package app.permission

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

object PermissionGuideDialog {

    /**
     * 创建一个中间对齐的对话框
     * @param context 上下文
     * @param layoutResId 布局资源ID
     * @return 创建好的对话框
     */
    fun createGuideDialog(context: Context?, layoutResId: Int) : AlertDialog {
        // A null context throws here, before any dialog exists.
        val dialog = AlertDialog.Builder(context!!).create()
        val window = dialog.window
        if (window != null){
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val lp = window.attributes
            lp.dimAmount = 0.8f//背后透明度
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        dialog.setCanceledOnTouchOutside(true)//点击外部可关闭

        // 加载布局
        val view = LayoutInflater.from(context).inflate(layoutResId, null)
        // Zero spacing on all four sides lets the inflated layout fill the dialog edge to edge.
        dialog.setView(view, 0, 0, 0, 0)

        // Callers receive the dialog already visible and need not call show.
        dialog.show()

        return dialog
    }

    interface Placeholder
}
