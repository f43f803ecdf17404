/*
 * Wraps Firebase Remote Config in a lazily created singleton. fetchConfig pulls and activates
 * values, and the getters read whatever is active. Boolean keys in defaultMap are answered locally
 * unless the current time falls inside the window set by the remote timestart and timeduration. So
 * those flags take their remote value only during that window.
 */
package com.dorvarex.lanvivan.remoteconfig

import android.text.TextUtils
import android.util.Log
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RemoteConfigManager {
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    var defaultMap : HashMap<String,Boolean> = hashMapOf()
    init {
        initDefaults()
    }
    //判断是否在指定时间窗口
    private fun isWithinTimeWindow():Boolean{
        val timeStartConfig = getStringValue("timestart")
        val timeDurationConfig =  getLongValue("timeduration")

        if (TextUtils.isEmpty(timeStartConfig) || timeDurationConfig <= 0){
            return false
        }

        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone("GMT+8")
            val parseTime = sdf.parse(timeStartConfig).time / 1000
            val currTime = System.currentTimeMillis() / 1000
            Log.e("RUtil","parseTime:$parseTime currTime:$currTime")
            // timeduration is in minutes. If the start parses to T seconds and the duration is 30,
            // the window runs from T to T+1800, with both ends included.
            if (currTime < parseTime || currTime > parseTime + timeDurationConfig * 60){
                return false
            }
        } catch (e: ParseException) {
            return false
        }
        return true
    }
    private fun initDefaults() {
        defaultMap.put("istipshow",false)
    }

    fun getBooleanValue(key: String): Boolean {
        // For a defaulted key, every call reads remote config twice and parses the date again.
        // Keys with no default always come straight from remote config.
        return if (defaultMap.containsKey(key) && !isWithinTimeWindow()){
             defaultMap[key]!!
        }else{
            remoteConfig.getBoolean(key)
        }
    }

    fun getLongValue(key: String): Long {
        return remoteConfig.getLong(key)
    }

    fun getStringValue(key: String): String {
        return remoteConfig.getString(key)
    }
    
    fun fetchConfig() {
        try {
            val savedInterval = MultiProcessSharedPref.getInstance().getLong("minimum_fetch_interval_in_seconds",TimeUnit.HOURS.toSeconds(1))
            // Uses the interval saved after the last activation, or 3600 seconds if nothing has
            // been saved yet.
            remoteConfig.fetch(savedInterval).addOnCompleteListener { task ->
                if (task.isSuccessful) {

                    remoteConfig.activate().addOnCompleteListener {
                        // Runs when activation completes, whether or not it succeeded. It saves
                        // the active interval so the next fetchConfig uses it.
                        MultiProcessSharedPref.getInstance().putLong("minimum_fetch_interval_in_seconds",getLongValue("minimum_fetch_interval_in_seconds"))
                        Log.i("RUtil","fs")
                    }
                } else {
                    Log.i("RUtil","ff")
                }
            }
        }catch (e : Exception){

        }
    }

    companion object {
        @Volatile private var instance: RemoteConfigManager? = null

        // Java callers reach the companion as RemoteConfigManager.companion.
        @JvmField val companion: Companion = this

        /**
         * Double-checked locking on a volatile field creates at most one instance. Its init seeds
         * defaultMap before the instance is returned.
         */
        fun getInstance(): RemoteConfigManager? {
            if (instance == null) {
                synchronized(RemoteConfigManager::class.java) {
                    if (instance == null) {
                        instance = RemoteConfigManager()
                    }
                }
            }
            return instance
        }
    }
}
