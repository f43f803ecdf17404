package app.ads.listener

/**
 * A Google Mobile Ads listener of the ads module, made for an owner (the view or loader it serves,
 * if any).
 */
open class AdListener(val owner: Any?) : com.google.android.gms.ads.AdListener()
