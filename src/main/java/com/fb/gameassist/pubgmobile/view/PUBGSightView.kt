/*
 * Shows a square image from an app asset as an overlay, centered by ConstraintLayout constraints
 * and shifted sideways by margins. onCreateView must run first, since it builds the ImageView and
 * sets inited. Until then the setters only record the width or asset path, or do nothing.
 */
package com.fb.gameassist.pubgmobile.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fb.gameassist.utils.CoordinateTransformUtil
import com.fb.gameassist.widget.BaseFloatingView

class PUBGSightView(context: Context, private var currentSightWidth:Int, private var currentAssetPath: String) :
    BaseFloatingView(context) {
    private var mStartMagin: Int = 0
    private var mEndMagin: Int = 0
    override var movable = false
    private lateinit var sightIconImageView: ImageView
    /**
     * Guards every use of the lateinit sightIconImageView, which would throw if read before
     * onCreateView.
     */
    private var inited = false
    private val screenWidth: Int
        get() = CoordinateTransformUtil.getInstance(context).width

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        inited = true
        sightIconImageView = ImageView(context)
        // Runs after inited is set and the ImageView exists, so the drawable is applied instead of
        // dropped.
        setImageAsset(currentAssetPath)
        sightIconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP)

        val constraintLayout = ConstraintLayout(context)
        constraintLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        constraintLayout.setId(View.generateViewId())
        // The image is a square of currentSightWidth, and its four edges are tied to the parent's,
        // which centers it.
        val params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(currentSightWidth, currentSightWidth)
        params.topToTop = constraintLayout.getId()
        params.bottomToBottom = constraintLayout.getId()
        params.startToStart = constraintLayout.getId()
        params.endToEnd = constraintLayout.getId()

        constraintLayout.addView(sightIconImageView, params)
        setViewPosition(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return constraintLayout
    }

    fun setImageAsset(assetPath:String){
        currentAssetPath = assetPath
        // use closes the asset stream once it is decoded; a missing path makes open throw.
        val drawable = context.resources.assets.open(
                assetPath
            ).use { BitmapDrawable(this.context.resources, it) }
        setImageDrawable(drawable)
    }

    fun setImageDrawable(drawable: Drawable) {
        if (!inited) {
            return
        }
        sightIconImageView.setImageDrawable(drawable)
    }

    fun setImageRes(resId: Int) {
        if (!inited) {
            return
        }

        sightIconImageView.setImageResource(resId)
    }

    fun setImageWidth(width: Int) {
        // Stored before the guard so a later onCreateView builds the image at this size.
        currentSightWidth = width
        if (!inited) {
            return
        }
        // Only resize when the ImageView has been added to a parent.
        if (sightIconImageView.parent != null) {
            val layoutParams = sightIconImageView.getLayoutParams()
            layoutParams.width = width
            layoutParams.height = width
            sightIconImageView.setLayoutParams(layoutParams)
        }
    }

    fun setSightViewMargin(isMarginStart: Boolean, marginSize: Int) {
        if (!inited) {
            return
        }

        val layoutParams: ConstraintLayout.LayoutParams
        if (sightIconImageView.layoutParams == null) {
            return
        }
        // Space on screen not covered by this view, subtracted from the requested margin
        var screenWidth = 0
        // Width is 0 before layout, so nothing is subtracted then. With a 1080 screen and a
        // 1000-wide view, the offset is 80, and a margin of 300 becomes 220.
        if (width > 0) {
            screenWidth = this.screenWidth - this.width
        }

        if (isMarginStart) {
            mStartMagin = marginSize - screenWidth
            mEndMagin = 0
        } else {
            mStartMagin = 0
            mEndMagin = marginSize - screenWidth
        }

        // Any requested margin of 10 or less clears both sides and recenters the image.
        if(marginSize<=10){
            mStartMagin = 0
            mEndMagin = 0
        }

        layoutParams = sightIconImageView.layoutParams as ConstraintLayout.LayoutParams
        // Layout params are reassigned only when a margin changed.
        if (mStartMagin != layoutParams.marginStart || mEndMagin != layoutParams.marginEnd
        ) {
            layoutParams.marginStart = mStartMagin
            layoutParams.marginEnd = mEndMagin
            sightIconImageView.layoutParams = layoutParams
        }
    }
}
