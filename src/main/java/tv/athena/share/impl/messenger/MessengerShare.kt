package tv.athena.share.impl.messenger

import tv.athena.share.api.ShareProduct
import tv.athena.share.impl.PackageShare

class MessengerShare(product: ShareProduct) : PackageShare(product, "com.facebook.orca")
