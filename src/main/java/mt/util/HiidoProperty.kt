package mt.util

import com.yy.hiidostatis.defs.obj.Property

/** The map as statistics properties, in its order. */
fun toProperty(params: Map<String, String>): Property {
    val property = Property()
    for ((key, value) in params) {
        property.putString(key, value)
    }
    return property
}

/** The properties as one "key=value;..." line, for logs. */
fun getHiidoString(property: Property): String = property.getConnectedPropertys()
