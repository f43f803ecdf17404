/*
 * Hosts a developer settings screen whose preferences toggle test reporting endpoints, switch the
 * UI language, open URLs, restart the app process and upload a configuration file. The activity
 * only mounts SettingsFragment, and that fragment registers itself as the change listener of each
 * preference, so every edit goes to one onPreferenceChange dispatcher keyed by preference key.
 * Most branches only persist the value and show a toast asking for a restart. The upload branch
 * reads the file on an IO thread, sends it through GfxConfigFileUploadRepository and shows a
 * loading fragment until the result comes back on the main thread.
 */
package com.dorvarex.lanvivan.setttings.laboratory

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.preference.EditTextPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.Toast
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.BaseActivity
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter
import com.dorvarex.lanvivan.bratadex.setTransparentStatus
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.DeviceUtils
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.home.ui.LoadingFragment2
import com.dorvarex.lanvivan.remote.config.RemoteConfig
import com.dorvarex.lanvivan.setttings.laboratory.repo.GfxConfigFileUploadRepository
import com.dorvarex.lanvivan.utils.IniConfig
import com.dorvarex.lanvivan.webview.WebLauncher
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mt.util.toast.ToastUtil
import java.io.File
import java.util.Locale

/**
 * @Description: 功能实验室
 */
class LaboratoryActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatus(false)
        // The fragment is added only on a fresh start, because on recreation the fragment manager
        // restores the existing SettingsFragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment())
                    .commit()
        }
    }

    /**
     * Preference screen loaded from R.xml.pref_laboratory that also acts as the change listener
     * for its own preferences, including ones it forwards values to programmatically.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class SettingsFragment : PreferenceFragment(), Preference.OnPreferenceChangeListener{

        /**
         * These three are assigned in onCreate, so they must not be read before it runs.
         */
        private lateinit var openHiidoTestEnvPref : Preference
        private lateinit var hiidoTestIpPref : Preference
        private lateinit var pubgConfigFilePref : EditTextPreference

        /**
         * Created lazily on the first upload and reused for later uploads, so repeated uploads do
         * not build new instances.
         */
        private var loadingFragment: LoadingFragment2? = null


        /**
         * 根据包名查找可以启动某个应用的Intent
         */
        private fun findLaunchIntent(packageName : String) : Intent?{
            // Returns null when the package has no activity matching either query.
            var launchIntent : Intent? = null
            var pkgMgr : PackageManager = activity.packageManager

            var intentToResolve : Intent = Intent(Intent.ACTION_MAIN)
            // An activity with CATEGORY_INFO is tried first, and CATEGORY_LAUNCHER is the fallback
            // only when that query finds nothing.
            intentToResolve.addCategory(Intent.CATEGORY_INFO)
            intentToResolve.setPackage(packageName)
            var reList : List<ResolveInfo>? = pkgMgr.queryIntentActivities(intentToResolve, 0)
            if (reList == null || reList.size <= 0) {
                intentToResolve.removeCategory(Intent.CATEGORY_INFO)
                intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER)
                intentToResolve.setPackage(packageName)
                reList = pkgMgr.queryIntentActivities(intentToResolve, 0)
            }

            if(reList != null && reList.size > 0){
                // create intent to start the app
                var startIntent : Intent = Intent(intentToResolve)
                // NEW_TASK together with CLEAR_TASK makes the launched activity start a fresh
                // task, with any old task of the package cleared.
                startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Only the first resolved activity is used, even when several match.
                startIntent.setClassName(reList.get(0).activityInfo.packageName,
                        reList.get(0).activityInfo.name)
                launchIntent = startIntent
            }

            return launchIntent
        }

        /**
         * Maps a short region code to a language-only Locale, and any code not listed falls back
         * to the system locale. For example, "BR" gives Locale("pt"), while "XX" gives the same
         * result as "default".
         */
        private fun localeFromCode(localeStr : String) : Locale{
            var locale : Locale = systemLocale()
            when(localeStr){
                "default" -> locale = systemLocale()
                "AR" -> locale = Locale("ar")
                "BR" -> locale = Locale("pt")
                "ES" -> locale = Locale("es")
                "ID" -> locale = Locale("in")
                "IN" -> locale = Locale("hi")
                "TH" -> locale = Locale("th")
                "TR" -> locale = Locale("tr")
                "VN" -> locale = Locale("vi")
            }
            return locale
        }

        private fun systemLocale() : Locale{
            var locale : Locale
            // From API 24 (N) the first entry of the user's locale list is used, and older
            // versions use the single JVM default locale.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                locale = LocaleList.getDefault().get(0)
            }else{
                locale = Locale.getDefault()
            }
            return locale
        }

        private fun applyLanguage(preference: Preference, newValue: Any){
            if(preference is ListPreference){
                val listPref = preference
                // The index and label are used only for the log line, while the stored locale
                // comes from the raw value.
                val idx = listPref.findIndexOfValue(newValue.toString())
                val label = listPref.getEntries()[idx]
                Logger.instance.log("LaboratoryActivity", "value: $newValue, index：$idx, entry: $label")

                val locale = localeFromCode(newValue.toString())
                // The Locale is stored as Gson JSON under "fd_ff_locale" in the default shared
                // preferences, and it only takes effect after a restart, which is why the toast
                // follows.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("fd_ff_locale", Gson().toJson(locale)).apply()
                showRestartToast()
            }
        }

        private fun readFileAsync(filePath : String) : Observable<String>{
            // Emits exactly one string and then completes, with "" when the file is missing and
            // otherwise the text IniConfig produces from the file. It runs on whichever thread
            // subscribes, which is IO in uploadPubgConfig.
            return Observable.create<String> { emitter ->
                val file = File(filePath)
                if(!file.exists()){
                    emitter.onNext("")
                }else{
                    val iniConfig = IniConfig(file)
                    emitter.onNext(iniConfig.toString())
                }
                emitter.onComplete()
            }
        }

        private fun restartApp(){
            val packageName = activity.applicationInfo.packageName
            val intent = findLaunchIntent(packageName)
            // The relaunch is handed to AlarmManager because the current process is killed right
            // after and cannot start the activity itself.
            val mgr = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val restartIntent = PendingIntent.getActivity(activity.applicationContext,
                    0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            // With RTC and the current time, the alarm is due at once, so the system fires the
            // one-shot PendingIntent and relaunches the app after the kill.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent)
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0);
            System.gc();
        }

        private fun showRestartToast(){
            Toast.makeText(activity.applicationContext, "需要重启APP生效！！", Toast.LENGTH_SHORT).show()
        }

        private fun showGamesRestartedToast(){
            Toast.makeText(activity.applicationContext, "所有游戏都已经重启成功", Toast.LENGTH_SHORT).show()
        }

        private fun showLoadingFragment(){
            // The loading fragment is swapped into android.R.id.content through the activity's
            // support fragment manager.
            if(loadingFragment == null){
                loadingFragment = LoadingFragment2.newInstance("正在上传文件")
            }

            val fragmentTransaction = (activity as LaboratoryActivity).supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(android.R.id.content, loadingFragment!!)
            fragmentTransaction.commit()
        }

        /**
         * Requires showLoadingFragment to have run first, since loadingFragment is force-unwrapped
         * here.
         */
        private fun removeLoadingFragment(){
            val fragmentTransaction = (activity as LaboratoryActivity).supportFragmentManager.beginTransaction()

            fragmentTransaction.remove(loadingFragment!!).commit()
        }

        private fun uploadPubgConfig(desc: String){
            val hiidoId = HiidoReporter.getHiidoId()
            val context: Context = activity.applicationContext
            val versionName = AppUtils.getInstance().getVersionName(context)
            // The typed text is extended with device and version, for example "note -- brand model
            // -- 1.2.3".
            val des: String = "$desc -- ${DeviceUtils.getBrand()} ${DeviceUtils.getModel()} -- $versionName"

            // 获取配置文件
            val configFile = RemoteConfig.getInstance().loadConfig(activity.applicationContext, versionName)

            // The loading fragment is shown before the async chain starts and is removed in both
            // the success and error callbacks, so it always goes away once the upload ends.
            showLoadingFragment()

            readFileAsync(configFile)
                    .flatMap { GfxConfigFileUploadRepository.instance.upload(hiidoId, des, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({
                        // The result can arrive after the fragment is detached, when activity
                        // would be null, so both callbacks do nothing in that case.
                        if (!isAdded) return@subscribe
                        removeLoadingFragment()
                        Toast.makeText(activity.applicationContext, "上传成功", Toast.LENGTH_SHORT).show()
                        FlashLog.logVerbose("LaboratoryActivity", " upload pubg config file success, data ---> ${it.data}")
                    }, {
                        if (!isAdded) return@subscribe
                        removeLoadingFragment()
                        Toast.makeText(activity.applicationContext, "上传失败！！！", Toast.LENGTH_SHORT).show()
                        FlashLog.logDebugWithThrowable("LaboratoryActivity", " upload pubg config file failed, reason --->  ${it.message}", it)
                    })
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The preferences must be inflated from XML before any findPreference lookup below can
            // succeed.
            addPreferencesFromResource(R.xml.pref_laboratory)
            setHasOptionsMenu(true)

            openHiidoTestEnvPref = findPreference("open_hiido_test_env")
            hiidoTestIpPref = findPreference("hiido_test_ip")

            // The summary shows the current Hiido id and is set once when the screen is built.
            findPreference("show_hiido_id_key").setSummary(HiidoReporter.getHiidoId())

            pubgConfigFilePref = findPreference("pubg_config_file_upload_key") as EditTextPreference

            // All ten preferences share this fragment as their listener, so onPreferenceChange
            // must handle each of their keys.
            val prefs = arrayOf(openHiidoTestEnvPref, hiidoTestIpPref, findPreference("restart_app_process"),
            findPreference("kill_game_process"), findPreference("http_test_env"),
                    findPreference("open_url"), findPreference("web_view_debug"),
                    findPreference("set_pubg_package_name"), findPreference("set_language"),
                    pubgConfigFilePref)
            for(pref in prefs){
                pref.onPreferenceChangeListener = this
            }

            openHiidoTestEnvPref.setDefaultValue(
                    preferenceManager.getSharedPreferences().getBoolean("open_hiido_test_env", false))
            // The summary is shown at startup from the stored value, because the "hiido_test_ip"
            // branch only updates the summary on a later change.
            hiidoTestIpPref.setSummary(
                    preferenceManager.getSharedPreferences().getString("hiido_test_ip", ""))
        }

        /**
         * Returning true in every case tells the framework to persist newValue, so each value is
         * saved even in branches that only show a warning.
         */
        override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
            when(preference.key){
                "open_hiido_test_env" -> {
                    // 维护两个值，一个是summary，一个是text
                    if(newValue is Boolean && newValue){
                        // The value is sent through the listener of hiidoTestIpPref, which is this
                        // fragment, so the "hiido_test_ip" branch sets both its summary and its
                        // text. Turning the switch on writes the test URL, and turning it off
                        // writes "".
                        hiidoTestIpPref.getOnPreferenceChangeListener().onPreferenceChange(hiidoTestIpPref,
                                "http://datatest.hiido.com/c.gif");
                    }else{
                        hiidoTestIpPref.getOnPreferenceChangeListener().onPreferenceChange(hiidoTestIpPref,
                                "");
                    }

                    showRestartToast()
                }

                "hiido_test_ip" -> {
                    preference.setSummary(newValue.toString())
                    (preference as EditTextPreference).text = newValue.toString()
                    showRestartToast()
                }

                "restart_app_process" -> {
                    restartApp()
                }

                "kill_game_process" -> {
                    showGamesRestartedToast()
                }

                "http_test_env" -> {
                    showRestartToast()
                }

                "open_url" -> {
                    val url = newValue.toString()
                    // An empty URL only shows a toast and opens nothing.
                    if(TextUtils.isEmpty(url)){
                        ToastUtil.showToast("URL 不能为空")
                    }else{
                        var cpUrl = url
                        if (!url.startsWith("http")) {
                            cpUrl = "http://$url";
                        }
                        WebLauncher.launchWebPage(BasicConfig.getInstance().getAppContext(), cpUrl)
                    }
                }

                "web_view_debug" -> {
                    // The flag is also copied into MultiProcessSharedPref so it can be read
                    // outside the default preferences of this process.
                    MultiProcessSharedPref.getInstance().putBoolean("web_view_debug", newValue as Boolean)
                }

                "set_pubg_package_name" -> {
                    val pubgPkgName = newValue.toString()
                    // Even when the package is not installed, the name is still saved, because the
                    // method returns true.
                    if(!isPackageInstalled(activity!!, pubgPkgName)){
                        Toast.makeText(activity.applicationContext, "此应用未安装，无法生效！！", Toast.LENGTH_SHORT).show()
                    }else{
                        showRestartToast()
                    }
                }

                "set_language" -> {
                    applyLanguage(preference, newValue)
                }

                "pubg_config_file_upload_key" -> {
                    uploadPubgConfig(newValue as String)
                }
            }

            return true
        }
    }

    companion object {
        /**
         * Starts the screen with a plain intent, so a caller that is not an Activity context must
         * supply one that allows starting activities.
         */
        fun start(context : Context){
            val intent = Intent(context, LaboratoryActivity::class.java)
            context.startActivity(intent)
        }

        private fun isPackageInstalled(context: Context, packageName: String): Boolean {
            val pm = context.packageManager
            var installed = false
            try {
                val info = pm.getPackageInfo(packageName, 0)
                // A missing package raises NameNotFoundException, which is turned into false.
                installed = info != null
            } catch (e: PackageManager.NameNotFoundException) {
                installed = false
            }

            return installed
        }
    }
}
