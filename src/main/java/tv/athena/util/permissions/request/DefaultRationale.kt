package tv.athena.util.permissions.request

import tv.athena.util.permissions.helper.IRationale

/**
 * This is the default rationale that is provided for you to show user.
 * 这是被提供的默认描述.
 */
internal class DefaultRationale : IRationale
