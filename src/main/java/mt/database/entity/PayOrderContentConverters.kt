/*
 * Room type converters that store ThirdPartyPayOrderContent as a JSON string column and parse it
 * back with Gson.
 */
package mt.database.entity

import androidx.room.TypeConverter

import com.google.gson.Gson

class PayOrderContentConverters {
    @TypeConverter
    fun objectToString(content: ThirdPartyPayOrderContent): String {
        return Gson().toJson(content)
    }

    @TypeConverter
    fun stringToObject(value: String): ThirdPartyPayOrderContent {
        // Malformed JSON makes Gson throw here.
        return Gson().fromJson(value, ThirdPartyPayOrderContent::class.java)
    }
}
