/*
 * Rotates the video drawn in a TextureView by a given number of degrees about its center, then
 * rescales so the rotated bounding box matches the view's size.
 */
package mt.proxy.data.player.util

import android.graphics.Matrix
import android.graphics.RectF
import android.view.TextureView

import kotlin.jvm.JvmStatic

/**
 * TextureView 一些工具类
 */
object TextureViewHelper {
  /**
   * 修改TextureView渲染视频的方向
   */
  @JvmStatic
  fun applyTextureViewRotation(textureView: TextureView?, textureViewRotation: Int) {
    if (textureView == null) return
    val textureViewWidth = textureView.width.toFloat()
    val textureViewHeight = textureView.height.toFloat()
    // A view not yet laid out (zero size) or zero rotation resets the transform; it also keeps the
    // scale division below away from zero.
    if (textureViewWidth == 0f || textureViewHeight == 0f || textureViewRotation == 0) {
      textureView.setTransform(null)
    } else {
      val transformMatrix = Matrix()
      val pivotX = textureViewWidth / 2
      val pivotY = textureViewHeight / 2
      // Rotate the texture
      transformMatrix.postRotate(textureViewRotation.toFloat(), pivotX, pivotY)
      // Calculate the scaling needed to fit the content (rather than stretch to fill the view)
      val originalTextureRect = RectF(0f, 0f, textureViewWidth, textureViewHeight)
      val rotatedTextureRect = RectF()
      // mapRect stores the axis-aligned bounds of the rotated view, which for 90 degrees swap
      // width and height.
      transformMatrix.mapRect(rotatedTextureRect, originalTextureRect)
      // Example: a 1600x900 view rotated 90 degrees bounds to 900x1600, giving scales 1600/900 ≈
      // 1.78 and 900/1600 = 0.5625, which bring the box back to 1600x900.
      transformMatrix.postScale(
        textureViewWidth / rotatedTextureRect.width(),
        textureViewHeight / rotatedTextureRect.height(),
        pivotX,
        pivotY
      )
      textureView.setTransform(transformMatrix)
    }
  }
}
