/*
 * Carries one billing request's fields as an immutable value that Android can pass between
 * components through a Parcel. writeToParcel writes the fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is what the platform calls to
 * rebuild an instance.
 */
package mt.service.billing

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class BillingIntent(
    val sku: String,
    val from: String,
    val adFrom: String,
    val biid: String,
    val blStrategy: String,
    val dispatchID: String,
    val strategy: String,
    val adID: String,
    val currency: String,
    val amount: String,
    val blChId: String,
    val requestCode:Int,
    val firstSubscriptionStyle: Boolean?,
    val orderData: HashMap<String, String>
) : Parcelable {


    /**
     * Each read must match the write order exactly. The !! throws if the parcel holds a null
     * string where a field is expected.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readSerializable() as HashMap<String, String>
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sku)
        writeString(from)
        writeString(adFrom)
        writeString(biid)
        writeString(blStrategy)
        writeString(dispatchID)
        writeString(strategy)
        writeString(adID)
        writeString(currency)
        writeString(amount)
        writeString(blChId)
        writeInt(requestCode)
        // writeValue keeps the null case of firstSubscriptionStyle, which writeInt or a plain
        // boolean could not, and readValue returns it as null.
        writeValue(firstSubscriptionStyle)
        // The map goes through Java serialization and is cast back to HashMap without a type
        // check.
        writeSerializable(orderData)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingIntent> = object : Parcelable.Creator<BillingIntent> {
            override fun createFromParcel(source: Parcel): BillingIntent = BillingIntent(source)
            override fun newArray(size: Int): Array<BillingIntent?> = arrayOfNulls(size)
        }
    }
}
