/*
 * Sends counted events to HiidoSDK and logs each one, and measures the time between startCountTime
 * and a later interval report. Start times live in countMap under an "eid-label" key, so
 * startCountTime must run for the same pair before reportTimeInterval can report anything. Both
 * interval methods remove the pair's entry, so every start serves one report.
 */
package mt.util

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.klog.api.KLog

object HiidoReporter {

    /**
     * Start timestamps in milliseconds keyed by getTimeKey; starting the same pair again
     * overwrites the earlier start.
     */
    private val countMap = mutableMapOf<String, Long>()

    fun report(
        eid: String,
        label: String,
        params: Map<String, String>? = null
    ) {
        // A null map and an empty map both take the overload without a property.
        if (params.isNullOrEmpty()) {
            HiidoSDK.instance().reportTimesEvent(0, eid, label)
            KLog.debug(
                "HiidoReporter",
                "report:" + eid + " " + label
            )
        } else {
            HiidoSDK.instance().reportTimesEvent(0, eid, label, toProperty(params))
            KLog.debug("HiidoReporter", "report:" + eid + " " + label + " " + params)
        }
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun report(
        eid: String,
        label: String,
        property: Property
    ) {
        // The property is passed as given; only the log line formats it through getHiidoString.
        HiidoSDK.instance().reportTimesEvent(0, eid, label, property)
        KLog.debug(
            "HiidoReporter",
            "report:" + eid + " " + label + " " + getHiidoString(property)
        )
    }


    fun report(
        eid: String,
        label: String,
        vararg args: String
    ) {
        // Positional args become key1, key2 and so on, e.g. ("a", "b") gives {key1=a, key2=b};
        // with no args the map is empty and the plain event is sent.
        val param = mutableMapOf<String, String>()
        args.forEachIndexed { idx: Int, v: String ->
            param["key${idx + 1}"] = v
        }
        report(eid, label, param)
    }

    private fun getTimeKey(eid: String, label: String): String {
        return "$eid-$label"
    }

    /**
     * 计算自 startCountTime 起的时间间隔并上报
     */
    fun reportTimeInterval(
        eid: String,
        label: String,
        timeKey: String,
        pro: Map<String, String>? = null
    ): Long {
        val startTime = countMap[getTimeKey(eid, label)] ?: 0L
        var timeInterval = 0L
        // A zero start means none was recorded, so nothing is reported and 0 is returned.
        if (startTime != 0L) {
            // The caller's map is copied, so adding timeKey leaves it unchanged.
            val paramTmp = pro?.toMutableMap() ?: mutableMapOf()
            countMap.remove(getTimeKey(eid, label))
            timeInterval = System.currentTimeMillis() - startTime
            paramTmp[timeKey] = timeInterval.toString()
            report(eid, label, paramTmp)
        } else {
            KLog.info(
                "HiidoReporter",
                "time interval 0, should invoke startCountTime(String, String) first"
            )
        }
        return timeInterval
    }

    /**
     * Unlike reportTimeInterval, this always reports, sending "0" under timeKey when no start was
     * recorded.
     */
    fun reportTimeIntervalForce(
        eid: String,
        label: String,
        timeKey: String,
        pro: Map<String, String>? = null
    ): Long {
        val startTime = countMap[getTimeKey(eid, label)] ?: 0L
        val paramTmp = pro?.toMutableMap() ?: mutableMapOf()
        countMap.remove(getTimeKey(eid, label))
        var timeInterval = 0L
        if (startTime > 0) {
            timeInterval = System.currentTimeMillis() - startTime
        }
        paramTmp[timeKey] = timeInterval.toString()
        report(eid, label, paramTmp)
        return timeInterval
    }

    fun startCountTime(eid: String, label: String) {
        // Wall-clock time, so a system clock change between start and report skews the interval.
        countMap[getTimeKey(eid, label)] = System.currentTimeMillis()
        KLog.debug("HiidoReporter", "startCountTime:$eid $label")
    }
}
