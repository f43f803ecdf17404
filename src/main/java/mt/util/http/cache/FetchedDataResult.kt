package mt.util.http.cache

/**
 * Error sources take 3 and 4, after SOURCE_NET and SOURCE_CACHE.
 */
const val SOURCE_NET_ERROR = 3
const val SOURCE_CACHE_ERROR = 4

/**
 * The source when data or error from network
 */
const val SOURCE_NET = 1

/**
 * The source when data or error from cache
 */
const val SOURCE_CACHE = 2

const val SOURCE_EMPTY = 0
