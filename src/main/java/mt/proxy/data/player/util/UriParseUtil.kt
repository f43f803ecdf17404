/*
 * Turns a raw resource id into the Uri reported by ExoPlayer's RawResourceDataSource after opening
 * it, returning null if opening throws.
 */
package mt.proxy.data.player.util

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource

object UriParseUtil {
  /**
   * 根据raw资源的id生成对应的uri.
   */
  fun rawResourceIdToUri(context: Context, rawResourceId: Int): Uri? {
    val dataSpec: DataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(rawResourceId))
    val rawResourceDataSource = RawResourceDataSource(context)
    try {
      // The uri is read while the source is open; finally closes it on both the success and
      // exception paths.
      rawResourceDataSource.open(dataSpec)
      return rawResourceDataSource.uri
    } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
      e.printStackTrace()
    } finally {
      rawResourceDataSource.close()
    }
    return null
  }
}
