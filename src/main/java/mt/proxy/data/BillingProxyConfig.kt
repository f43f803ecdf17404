package mt.proxy.data

/**
 * The subscription page configuration the billing reports carry: the page style and the order of
 * the SKUs shown. Defaults until a configuration sets them.
 */
object BillingProxyConfig {
    private var subStyle: Int = 0
    private var configSort: String = ""

    fun getSubStyle(): Int = subStyle

    fun getConfigSort(): String = configSort
}
