/*
 * Runs a Facebook login and reports the outcome to an IThirdPartyListener. The constructor
 * registers LoginCallback on the shared LoginManager. handleActivityResult accepts only the login
 * request code, records a diagnostic code and the result's extras keys, then hands the result to
 * callbackManager, which calls LoginCallback. LoginCallback reads the current AccessToken and
 * Profile and calls the listener with success, cancel or failure, waiting on a ProfileTracker when
 * no profile is loaded yet. logout and dispose reset the shared mLoginSuccess and profileTracker
 * state.
 */
package tv.athena.thirdparty.impl.facebook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import core.platform.login.base.BaseTask
import core.platform.login.base.util.VersionUtil
import tv.athena.klog.api.KLog
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyLoginResult
import tv.athena.thirdparty.api.ThirdPartyProduct

class FacebookLogin(override val product: ThirdPartyProduct) : BaseTask(product) {

    private val logTag = "FacebookLogin"

    /**
     * Receives the results forwarded by handleActivityResult and passes them to the LoginCallback
     * registered in init; dispose unregisters it.
     */
    private val callbackManager = CallbackManager.Factory.create()
    var listener: IThirdPartyListener? = null

    init {
        LoginManager.getInstance().registerCallback(callbackManager, LoginCallback(this))
    }

    /**
     * Holds -1 until handleActivityResult records a positive diagnostic code; onError reads it,
     * and nothing here resets it.
     */
    private var loginResultCode = -1
    /**
     * Each recorded result appends ",key " for every extras key, e.g. "start,a ,b ". onError puts
     * this in front of the exception message.
     */
    private var trace = "start"

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        // Other request codes return false so the caller can route them elsewhere.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            val code = mapActivityResult(requestCode, resultCode, data)
            if (code > 0) {
                loginResultCode = code
                val extras = data.extras
                // Missing extras give an empty set, so trace stays unchanged.
                val keySet = extras?.keySet() ?: setOf()
                for (s in keySet) {
                    trace += ",$s "
                }
            }
            return callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        return false
    }

    class LoginCallback(private val facebookLogin: FacebookLogin) : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            val accessToken = AccessToken.getCurrentAccessToken()
            // Logged in means a current token exists and has not expired; otherwise onSuccess only
            // logs.
            val isLoggedIn = accessToken != null && !accessToken.isExpired()

            if (isLoggedIn) {
                facebookLogin.mLoginSuccess = true

                // Without a loaded profile the listener waits for the first profile change. Any
                // earlier tracker is stopped first so only one tracker waits.
                if (Profile.getCurrentProfile() == null) {
                    facebookLogin.profileTracker?.stopTracking()
                    facebookLogin.profileTracker = object : ProfileTracker() {
                        override fun onCurrentProfileChanged(oldProfile: Profile?, newProfile: Profile?) {
                            stopTracking() // 停止监听

                            Profile.setCurrentProfile(newProfile)
                            // The tracker reports only while mLoginSuccess is still true; logout
                            // sets it false so a pending tracker stays silent.
                            if (facebookLogin.mLoginSuccess) {
                                // Uses the token captured when onSuccess ran. A missing id or name
                                // becomes "", and a missing 500x500 picture becomes Uri.EMPTY.
                                facebookLogin.listener?.onSuccess(ThirdPartyProduct.FACEBOOK,
                                        ThirdPartyLoginResult(accessToken.token, Profile.getCurrentProfile()?.id
                                                ?: "", Profile.getCurrentProfile()?.name
                                                ?: "", 0, Profile.getCurrentProfile()?.getProfilePictureUri(500, 500)
                                                ?: Uri.EMPTY, ""))
                            }

                        }
                    }.also { it.startTracking() }
                } else {
                    facebookLogin.listener?.onSuccess(ThirdPartyProduct.FACEBOOK,
                            ThirdPartyLoginResult(accessToken.token, Profile.getCurrentProfile()?.id
                                    ?: "", Profile.getCurrentProfile()?.name
                                    ?: "", 0, Profile.getCurrentProfile()?.getProfilePictureUri(500, 500)
                                    ?: Uri.EMPTY, ""))
                }
            }

            KLog.i(facebookLogin.logTag, "facebook onSuccess. accessToken $accessToken, isLoggedIn $isLoggedIn")
        }

        override fun onCancel() {
            val accessToken = AccessToken.getCurrentAccessToken()
            val isLoggedIn = accessToken != null && !accessToken.isExpired()
            // A cancel while a valid token is current is reported as a success with the current
            // profile.
            if (isLoggedIn) {
                KLog.i(facebookLogin.logTag, "facebook onCancel. accessToken $accessToken, isLoggedIn $isLoggedIn")

                facebookLogin.listener?.onSuccess(ThirdPartyProduct.FACEBOOK,
                        ThirdPartyLoginResult(accessToken.token, Profile.getCurrentProfile()?.id
                                ?: "", Profile.getCurrentProfile()?.name
                                ?: "", 0, Profile.getCurrentProfile()?.getProfilePictureUri(500, 500)
                                ?: Uri.EMPTY, ""))
            } else {
                KLog.i(facebookLogin.logTag, "facebook onCancel. accessToken $accessToken, isLoggedIn $isLoggedIn.")
                facebookLogin.listener?.onCancel(ThirdPartyProduct.FACEBOOK)
            }
        }

        override fun onError(exception: FacebookException) {
            KLog.d(facebookLogin.logTag, "facebook onError, version: " + VersionUtil.getVersion("com.facebook.katana"), exception)
            // Example: a diagnostic code of 2 gives failure code 100062, and 5 is reported as a
            // cancel. With no recorded code the failure code is 100020.
            if (facebookLogin.loginResultCode > 0) {
                if (facebookLogin.loginResultCode == 5) {
                    facebookLogin.listener?.onCancel(ThirdPartyProduct.FACEBOOK)
                } else {
                    facebookLogin.listener?.onFailure(ThirdPartyProduct.FACEBOOK, ThirdPartyFailResult(ThirdPartyFailResult.FailType.THIRDPARTY_SDK, 100060 + facebookLogin.loginResultCode, "facebook onError"),
                            Exception(facebookLogin.trace + exception.message, exception))
                }
            } else {
                facebookLogin.listener?.onFailure(ThirdPartyProduct.FACEBOOK, ThirdPartyFailResult(ThirdPartyFailResult.FailType.THIRDPARTY_SDK, 100020, "facebook onError"), exception)
            }
        }
    }

    override fun logout() {
        KLog.i(logTag, "logout")
        // Cleared before the SDK logout so a tracker callback still in flight cannot report
        // success.
        mLoginSuccess = false
        profileTracker?.stopTracking()
        profileTracker = null
        try {
            LoginManager.getInstance().logOut()
            KLog.i(logTag, "facebook logout success.")
        } catch (e: Exception) {
            KLog.e(logTag, "facebook logout fail. $e")
        }
    }

    override fun dispose() {
        // Stops this instance's callbackManager from getting further LoginManager results; the
        // listener is dropped last.
        LoginManager.getInstance().unregisterCallback(callbackManager)
        profileTracker?.stopTracking()
        profileTracker = null
        listener = null
    }

    private var mLoginSuccess = false

    private var profileTracker: ProfileTracker? = null

    // 将异常的登录结果映射为诊断码，0 表示无异常
    private fun mapActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Int {
        // At most one of these ends up non-zero, so the OR at the end returns that one value.
        var canceled = 0
        var error = 0
        var success = 0
        // Defaults to 4, which stays for a RESULT_OK with no intent or for a FacebookResult with a
        // result code other than OK or CANCELED.
        var cancelFixed = 4
        if (null != intent) {
            var facebookResult: FacebookResult? = null
            try {
                // A parse error is logged and handled the same as a missing FacebookResult.
                facebookResult = intent.getParcelableExtra<FacebookResult>(FacebookResult::class.java.name)
            } catch (e: Exception) {
                KLog.d(logTag, "convert to FacebookResult fail", e)
            }
            if (facebookResult == null) {
                // With no FacebookResult, a cancel gives 5 and any other result code gives 2.
                cancelFixed = 0
                if (resultCode == Activity.RESULT_CANCELED) {
                    canceled = 5
                } else {
                    error = 2
                }
            } else if (resultCode == Activity.RESULT_OK) {
                cancelFixed = 0
                // A success code with a null token gives 1. Any other RESULT_OK outcome returns 0.
                if (facebookResult.code === FacebookResult.Code.SUCCESS &&
                        facebookResult.token == null) {
                    success = 1
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancelFixed = 0
            }
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                cancelFixed = 0
            }
        }
        // Example: no FacebookResult with RESULT_CANCELED gives 0|0|5|0 = 5. A null intent with
        // RESULT_CANCELED gives 0.
        return success or error or canceled or cancelFixed
    }

}
