package com.fb.gameassist

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.fb.gameassist.screenshot.ScreenshotManager
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

/**
 * Title: 自行手机游戏测试的activity
 */
class MainDebugActivity : AppCompatActivity() {

    /**
     * Index order here is the position stored under "pkgPos", so reordering the boxes changes
     * which one is restored.
     */
    private lateinit var pkgViewList: List<CheckBox>
    /**
     * Same for "fakePkgPos"; a checked box with empty text uses the typed package name instead.
     */
    private lateinit var fakePkgViewList: List<CheckBox>

    private lateinit var mMediaProjectionManager: MediaProjectionManager
    private val REQUEST_MEDIA_PROJECTION = 100

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mMediaProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager // get mediaProjectionManager
        pkgViewList = listOf(findViewById<CheckBox>(R.id.mobileLegengsPkg), findViewById<CheckBox>(R.id.pubgPkg))
        fakePkgViewList = listOf(
            findViewById<CheckBox>(R.id.meizuGallery),
            findViewById<CheckBox>(R.id.sunsungGallery),
            findViewById<CheckBox>(R.id.picFoler),
            findViewById<CheckBox>(R.id.addedPkg),

        )

        restoreCheckedState()
        restoreInputFakePkg()
    }


    private fun restoreInputFakePkg() {
        val startScreenShotForPkg =
            MultiProcessSharedPref.getInstance().getString("inputFakePkg", "")
        findViewById<EditText>(R.id.editTextPkg).setText(startScreenShotForPkg)
    }

    private fun restoreCheckedState() {
        val pkgPos = MultiProcessSharedPref.getInstance().getInt("pkgPos", 0)
        val fakePkgPos = MultiProcessSharedPref.getInstance().getInt("fakePkgPos", 0)
        // Only the box at the saved index is checked. With nothing stored, index 0 is checked, and
        // an out-of-range index checks none.
        pkgViewList.forEachIndexed { index, checkBox ->
            if (pkgPos == index) checkBox.isChecked = true
        }
        fakePkgViewList.forEachIndexed { index, checkBox ->
            if (fakePkgPos == index) checkBox.isChecked = true
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onClick(view: View): Unit {
        when (view) {
            // Registers the retry callback (run when a capture finds no grant), then asks now.
            findViewById<Button>(R.id.start) -> { //开始
                ScreenshotManager.getInstance(this).setRetryCallback {
                    requestScreenshotPermission()
                }
                requestScreenshotPermission()
            }
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun requestScreenshotPermission() {
        // If permission is already held, the capture prompt is skipped and launching starts
        // directly.
        if (!ScreenshotManager.getInstance(this).isPermissionGranted) {
            val captureIntent = mMediaProjectionManager.createScreenCaptureIntent()
            startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION)
        } else {
            saveAndLaunchSelection()
        }
    }


    private fun saveAndLaunchSelection() {
        var packageName: String? = null
        var startScreenShotForPkg = ""
        //拿到选择的真实包名
        pkgViewList.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                packageName = checkBox.text.toString()
                MultiProcessSharedPref.getInstance().putInt("pkgPos", index)
            }
        }
        //获取到真实要启动的包名
        fakePkgViewList.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                startScreenShotForPkg = checkBox.text.toString()
                if (checkBox.text.isEmpty()) {
                    val editText = findViewById<EditText>(R.id.editTextPkg)
                    startScreenShotForPkg = editText.text.toString()
                    MultiProcessSharedPref.getInstance().putString(
                        "inputFakePkg", startScreenShotForPkg
                    )
                }
                MultiProcessSharedPref.getInstance().putInt("fakePkgPos", index)
            }
        }
        FlashLog.logDebug(
            "xia",
            "xia --- packageName = $packageName  startScreenShotByPackageName=$startScreenShotForPkg"
        )

        // This is stored even when empty, which replaces any earlier target.
        MultiProcessSharedPref.getInstance().putString(
            "startScreenShotForPkg", startScreenShotForPkg
        )

        //拉起客户端,开启截屏服务
        if (packageName != null) {
            // The service is always started for the game package, but a non-empty target is what
            // gets launched.
            GameAssistMainService.start(this, packageName!!, true)
            if (startScreenShotForPkg.isNotEmpty())
                launchApp(this, startScreenShotForPkg)
            else
                launchApp(this, packageName!!)
        } else {
            // With no game box checked, the service is not started and nothing is launched.
            Toast.makeText(this, "请选择调试的游戏包名", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The selection runs after onPermissionResult, whatever resultCode is.
        if (requestCode == REQUEST_MEDIA_PROJECTION) ScreenshotManager.getInstance(this)
            .onPermissionResult(resultCode, data).apply { saveAndLaunchSelection() }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun launchApp(context: Context, pkgName: String): Unit {
        // Any failure to resolve or start the launch intent is logged, not rethrown.
        try {
            val packageManager: PackageManager = context.getPackageManager()
            val intent: Intent? =
                packageManager.getLaunchIntentForPackage(pkgName)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            FlashLog.logDebug(
                "MainDebugActivity",
                String.format(
                    "start app activity error  pkgName = %s exception type = %s",
                    pkgName,
                    e.message
                )
            )
            e.printStackTrace()
        }
    }
}
