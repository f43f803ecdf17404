/*
 * Builds the task requests sent through the service. Each method takes the Hiido id, RSA-encrypts
 * it and URL-encodes it as UTF-8 before passing it as hdid. Event reports also carry a signature,
 * while queries send only the activity and the encoded id.
 */
package com.dorvarex.lanvivan.task

import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.RsaEncryptor
import com.dorvarex.lanvivan.feature.task.api.TaskService
import com.dorvarex.lanvivan.utils.RequestSigner
import io.reactivex.Observable
import java.net.URLEncoder

object TaskRepository : BaseHttpRepository<TaskService>() {

    // 上报任务事件，act、hdid、type 参与签名
    fun eventReport(act: String, type: String): Observable<CommonModel<Any>> {
        FlashLog.logInfo("Ramadan TaskRepository", "eventReport")
        val hdid: String = URLEncoder.encode(RsaEncryptor.encrypt(HiidoReporter.getHiidoId()), "utf-8")
        // The signed map holds the plain Hiido id, so the signed value differs from the encrypted,
        // encoded hdid that is actually sent.
        val pair: Map<String, String> = mapOf(
            "act" to act,
            "hdid" to HiidoReporter.getHiidoId(),
            "type" to type)
        val sign: String = RequestSigner.sign(pair)
        return service.eventReport(act, hdid, type, sign)
    }

    fun queryTask(act: String): Observable<CommonModel<Any>> {
        // Unlike eventReport, no signature is computed here.
        val hdid: String = URLEncoder.encode(RsaEncryptor.encrypt(HiidoReporter.getHiidoId()), "utf-8")
        return service.queryTask(act, hdid)
    }

    override fun getProductHost(): String = "http://task.sample-app.example"

    override fun getTestHost(): String = "http://task-test.sample-app.example"
}
