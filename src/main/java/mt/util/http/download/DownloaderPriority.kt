package mt.util.http.download

/**
 * 优先级，高
 */
const val PRIORITY_HIGH = 9

/**优先级，普通*/
const val PRIORITY_NORMAL = 5

/**优先级，低*/
const val PRIORITY_LOW = 3
