package tv.athena.util

import com.google.gson.Gson
import java.lang.reflect.Type

private val gson = Gson()

/** Parses this JSON text into an object of the given type. */
fun <T> String.convert(type: Type): T = gson.fromJson(this, type)
