/*
 * Builds image request URLs from an ImageResource's path and a domain chosen by findValidDomain.
 * When a usable width is found, a width segment is appended. Cover URLs clamp the width to 240–460
 * and pass through ImageResourceUtil's per-path history. Default URLs scale the width first.
 * Original URLs never carry a width.
 */
package mt.util.share

import android.text.TextUtils
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import mt.util.RuntimeContext
import com.dorvarex.lanvivan.bratadex.utils.ScreenUtil
import tv.athena.klog.api.KLog
import java.util.Locale

private const val MIN_DEFAULT_COVER_WIDTH = 240
private const val MAX_DEFAULT_COVER_WIDTH = 460
/**
 * Int.MIN_VALUE for a missing size list falls outside 1..10000 in parseImageResource, which then
 * requests the original image.
 */
private fun findValidSize(domain: ImageResource.Domain, targetSize: Int): Int {
    val size = domain.size
    if (size.isNullOrEmpty()) {
        return Int.MIN_VALUE
    }
    // Sorts the domain's size list in place, so the middle index below means the median size.
    size.sort()
    var estimateIndex = 0
    if (targetSize > ScreenUtil.getInstance(RuntimeContext.getApplicationContext()).screenWidth) {
        estimateIndex = size.size / 2
    } else {
        for (i in size.indices) {
            // A strict comparison keeps the earlier, smaller size on ties; sizes [100,300,600]
            // with target 400 pick 300, and a speed offset of +1 moves it to 600.
            if (Math.abs(size[estimateIndex] - targetSize) > Math.abs(size[i] - targetSize)) {
                estimateIndex = i
            }
        }
    }
    //根据网速偏移量调整尺寸下标
    estimateIndex = Math.min(Math.max(estimateIndex + ImageResourceUtil.findSpeedOffset(), 0), size.size - 1)
    return size[estimateIndex]
}

const val IMAGE_RESOURCE_MAX_WIDTH = -1

fun ImageResource.parseCoverImageResource(width: Int): String {
    var reqSize = width
    var returnUrl: String?

    //限制封面宽度范围
    if (reqSize < MIN_DEFAULT_COVER_WIDTH) {
        reqSize = MIN_DEFAULT_COVER_WIDTH
    }
    if (reqSize > MAX_DEFAULT_COVER_WIDTH) {
        reqSize = MAX_DEFAULT_COVER_WIDTH
    }
    // A history hit returns before the debug override, so a stored URL wins over the configured
    // size.
    returnUrl = ImageResourceUtil.findHistoryUrl(path)
    if (returnUrl != null) {
        return returnUrl
    }
    // Debug环境
    if (BasicConfig.getInstance().isDebuggable() && BasicConfig.getInstance().getPictureSizeConf() != 0) {
        // This debug size replaces the clamped width without being clamped itself.
        reqSize = BasicConfig.getInstance().getPictureSizeConf()
    }
    //正常逻辑
    returnUrl = parseImageResource(this, reqSize)
    // The result is handed to setImageResourceUrl under path, the same key findHistoryUrl is
    // queried with.
    ImageResourceUtil.setImageResourceUrl(path, returnUrl)
    return returnUrl
}

fun ImageResource.parseDefaultImageResource(width: Int): String {
    val reqSize: Int
    if (width <= 0) {
        // Int.MAX_VALUE is a sentinel that makes parseImageResource skip size selection and
        // request the original image.
        reqSize = Int.MAX_VALUE
    } else {
        // For example, width 200 with scale 1.5 gives 300; toInt truncates any fraction.
        reqSize = (width * ImageResourceUtil.getScaleSize()).toInt()
    }
    return parseImageResource(this, reqSize)
}

private fun parseImageResource(imageResource: ImageResource, reqSize: Int): String {
    val host: String
    val scheme: String
    var path = imageResource.path
    if (TextUtils.isEmpty(path) || imageResource.domains.isNullOrEmpty()) {
        KLog.error(
            "ImageResourceUtil",
            "parseImageResource()-> path or domains is invalid"
        )
        return ""
    }

    var width = Int.MAX_VALUE
    val domain = imageResource.findValidDomain(imageResource.domains)
    if (domain == null) {
        KLog.error(
            "ImageResourceUtil",
            "parseImageResource()-> findValidDomain error"
        )
        return ""
    }
    // With the sentinel, width stays Int.MAX_VALUE, which the range check below sends to the
    // original-image branch.
    if (reqSize != Int.MAX_VALUE) {
        width = findValidSize(domain, reqSize)
    }
    scheme = domain.findValidScheme()
    host = domain.host
    // Indexing path[0] works because an empty path already returned "".
    if (path[0] != '/') {
        path = "/$path"
    }
    val requestUrl: String
    if (width in 1..10000) {
        requestUrl = String.format(
            Locale.US,
            "%s://%s%s/%s/%d",
            scheme,
            host,
            path,
            domain.append, width
        )
    } else {
        requestUrl = String.format(
            Locale.US,
            "%s://%s%s",
            scheme,
            host,
            path
        )
        KLog.warn(
            "ImageResourceUtil",
            "Invalid ImageResource, use Original Image! Domain:%s ", domain
        )
    }
    KLog.info("ImageResourceUtil", "Request URL: %s", requestUrl)
    return requestUrl
}

fun ImageResource.parseOriginalImageResource(): String {
    val imageResource: ImageResource = this
    val host: String
    val scheme: String
    val path: String = imageResource.path
    val domain = imageResource.findValidDomain(imageResource.domains)
    if (domain == null) {
        KLog.error(
            "ImageResourceUtil",
            "parseImageResource()-> findValidDomain error"
        )
        return ""
    }
    // Unlike parseImageResource, the scheme here is always http. A leading slash is added to a
    // non-empty path that lacks one.
    scheme = "http"
    host = domain.host
    val separator = if (path.isEmpty() || path.startsWith("/")) "" else "/"
    val requestUrl: String = String.format(Locale.US, "%s://%s%s%s", scheme, host, separator, path)
    return requestUrl
}
