/*
 * Turns subscription period codes into display strings drawn from the given Context's string
 * resources. The codes and mapping functions live in the companion of an annotation, so callers
 * use them as plain constants and calls.
 */
package mt.service.billing.anno

import android.content.Context
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import mt.service.R

/**
 * SOURCE retention drops the annotation at compile time, but its companion members still compile
 * and can be called.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SubscriptionPeriod {

	companion object{
		const val TAG = "SubscriptionPeriod"

		const val P1W = "P1W"//周订阅
		const val P1M = "P1M"//月订阅
		const val P1Q = "P1Q"//季度订阅
		const val P1Y = "P1Y"//年订阅

		fun toHiidoData(context: Context, period: String?): String {
			return when (period ?: "") {
				P1W -> "forever"
				P1M -> "forever"
				P1Q -> "forever"
				P1Y -> "forever"
				else -> "forever"
			}
		}

		/**
		 * A null period becomes an empty string that matches no code, so it returns an empty
		 * string, just as any unknown code does.
		 */
		fun toString(context: Context, period: String?): String {
			return when (period ?: "") {
				P1W -> context.getString(R.string.sub_per_week)
				P1M -> context.getString(R.string.sub_per_month)
				P1Q -> context.getString(R.string.sub_per_quarter)
				P1Y -> context.getString(R.string.sub_per_year)
				else -> ""
			}
		}

		fun toSubTitle(context: Context, period: String?): String {
			return when (period ?: "") {
				P1W -> context.getString(R.string.sub_one_week)
				P1M -> context.getString(R.string.sub_one_month)
				P1Q -> context.getString(R.string.sub_one_quarter)
				P1Y -> context.getString(R.string.sub_one_year)
				else -> ""
			}
		}
	}


}
