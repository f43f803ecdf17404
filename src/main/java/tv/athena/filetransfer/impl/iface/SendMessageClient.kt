/*
 * Callback that receives the result of sending message data to a URL.
 */
package tv.athena.filetransfer.impl.iface

interface SendMessageClient {

    /**
     * 报文数据发送返回结果
     */
    fun onSendResult(url: String, status: Int = 0, response: Any)
}
