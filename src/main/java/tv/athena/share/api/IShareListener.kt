package tv.athena.share.api

/**
 * Result of one share request.
 */
interface IShareListener {
    fun onShareFail(product: ShareProduct, fail: ShareFailResult)

    fun onShareSuccess(product: ShareProduct)
}
