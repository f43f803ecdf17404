package mt.util.http

import androidx.annotation.Keep

@Keep
interface IWebSocketPushData {
    // no need to implement any method
}
