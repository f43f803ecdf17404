package tv.athena.share.impl.whatsapp

import tv.athena.share.api.ShareProduct
import tv.athena.share.impl.PackageShare

class WhatsAppShare(product: ShareProduct) : PackageShare(product, "com.whatsapp")
