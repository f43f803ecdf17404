/*
 * Shares media to Instagram by checking that the Instagram package is installed, building a share
 * Intent aimed at it and starting that Intent from the caller's activity. Each outcome goes to the
 * IShareListener. A missing app gives code 300001. ShareOtherContent or a null intent gives
 * 300004. Any exception while building or launching gives code 1, with the exception text as the
 * message. handleActivityResult claims only request code 7168 and only logs the result.
 */
package tv.athena.share.impl.instagram

import android.content.Intent
import androidx.annotation.NonNull
import tv.athena.klog.api.KLog
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareOtherContent
import tv.athena.share.impl.ImageLoader
import tv.athena.share.impl.ShareHandler
import tv.athena.share.impl.ShareIntentFactory

/**
 * Instagram wraps share logic delegate
 */
public class InstagramShare public constructor(@NonNull private val product: ShareProduct) : ShareHandler(product) {

  private val TAG = "InstagramShare"

  /**
   * 分享返回时用于识别结果的请求码
   */
  private val DEFAULT_CALLBACK_REQUEST_CODE_OFFSET = 7168

  override fun handleActivityResult(requestCode: Int, resultCode: Int, @NonNull data: Intent): Boolean {
    // Returning true only for this request code leaves other request codes to other handlers.
    if (DEFAULT_CALLBACK_REQUEST_CODE_OFFSET == requestCode) {
      KLog.i(TAG, "handleActivityResult resultCode $resultCode, data: $data")
      return true
    }
    return false
  }

  override fun onDestroy() {
  }

  override fun share(@NonNull activity: AeFragmentActivity, @NonNull listener: IShareListener, @NonNull content: ShareMediaContent) {
    if(ImageLoader.isAppInstalled("com.instagram.android")){
      if(content.media is ShareOtherContent){
        listener.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "unsupported share type"))
        return
      }
      try {
        // A null return is treated as an unsupported share type and reported with 300004.
        val sharedIntent = ShareIntentFactory.buildIntent(content, "com.instagram.android", false)
        if(sharedIntent == null){
          listener.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "unsupported share type"))
          return
        }
        activity.startActivity(sharedIntent)
        // Success is reported as soon as startActivity returns, so it reflects only the launch,
        // not whether Instagram finished the share.
        listener.onShareSuccess(getProduct())
      } catch (e: Exception) {
        KLog.i(TAG, "share instagram fail, $e")
        listener.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 1, "$e"))
      }
    }else{
      listener.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300001, "instagram has not installed."))
    }
  }

  @NonNull
  override fun getProduct(): ShareProduct {
    return product
  }
}
