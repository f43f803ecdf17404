package tv.athena.share.impl

import tv.athena.share.api.ShareProduct

/** Lets the user pick any app that takes the content. */
class SystemShare(product: ShareProduct) : PackageShare(product, "")
