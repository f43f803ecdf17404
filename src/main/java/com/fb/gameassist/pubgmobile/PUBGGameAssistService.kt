package com.fb.gameassist.pubgmobile

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.fb.gameassist.annotation.IconLayoutProperty
import com.fb.gameassist.factory.ReflectiveInstantiator
import com.fb.gameassist.interfaces.IGameAssist
import com.fb.gameassist.pubgmobile.recognize.PUBGArmoryRecogonizeTask
import com.fb.gameassist.pubgmobile.view.PUBGResourceMapSelectorView
import com.fb.gameassist.pubgmobile.view.PUBGSightView
import com.fb.gameassist.recognize.ImageRecognizeImpl
import com.fb.gameassist.repository.PUBGDataFactory
import com.fb.gameassist.utils.CommonUtils
import com.fb.gameassist.utils.CoordinateTransformUtil
import com.fb.gameassist.utils.PubgUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The PUBG assist: shows the switched-on overlays (crosshair, loot map) and, on captured frames,
 * hides them while the lobby logo shows and reads the weapon names when the equipment window opens.
 */
class PUBGGameAssistService(private val context: Context) : IGameAssist {
    private val TAG = "PUBGGameAssistService"
    private var packageName = ""
    var sightView: PUBGSightView? = null
        private set
    var resourceMapView: PUBGResourceMapSelectorView? = null
        private set
    private var armoryTask: PUBGArmoryRecogonizeTask? = null
    /** The last weapon names read, top banner first. */
    val weaponNames = arrayOfNulls<String>(2)
    private var inLobby = false

    override fun onStart(packageName: String) {
        this.packageName = packageName
        val prefs = PubgSharePrefManager.getInstance(context)
        if (prefs.getPubgSightSwitchStatus() && sightView == null) {
            sightView = PUBGSightView(
                context, CommonUtils.dpToPx(prefs.getSightWidthDp().toFloat(), context), prefs.getSightAssetPath()
            ).also { it.show() }
        }
        if (prefs.getPubgResourceMapSwitchStatus() && resourceMapView == null) {
            resourceMapView = PUBGResourceMapSelectorView(context).also {
                it.show()
                it.setMapType(DEFAULT_MAP)
            }
        }
        if (prefs.getWeaponDetailSwitchStatus() && armoryTask == null) {
            armoryTask = ReflectiveInstantiator.newInstance(
                PUBGArmoryRecogonizeTask::class.java, context,
                { opened: Boolean -> FlashLog.logVerbose(TAG, "equipment window opened=$opened") },
                { position: Int, text: String? -> weaponNames[position] = text }
            ).also {
                it.setGamePackageName(packageName)
                it.addComparingResource()
            }
        }
        addLogoTemplates()
    }

    private fun addLogoTemplates() {
        val property = IconLayoutProperty(CoordinateTransformUtil.GRAVITY_LEFT, 0f, 0f, 0f, 0f, scale = CoordinateTransformUtil.getInstance(context).scale)
        PUBGDataFactory.offsetRule.invoke(property)
        PUBGDataFactory.logoImagePaths.forEach { ImageRecognizeImpl.addSourceImage(context, it, property.scale) }
    }

    override fun onScreenCaptured(screenBitmap: Bitmap) {
        val lobby = PubgUtils.isPubgLogoShowing(context, screenBitmap, packageName)
        if (lobby != inLobby) {
            inLobby = lobby
            val visibility = if (lobby) View.GONE else View.VISIBLE
            AndroidSchedulers.mainThread().scheduleDirect {
                sightView?.visibility = visibility
                resourceMapView?.visibility = visibility
            }
        }
        if (!lobby) armoryTask?.onScreenCaptured(screenBitmap)
    }

    override fun onStop() {
        sightView?.dismiss()
        sightView = null
        resourceMapView?.dismiss()
        resourceMapView = null
        armoryTask = null
        inLobby = false
    }

    companion object {
        const val DEFAULT_MAP = "erangel"
    }
}
