package com.dorvarex.lanvivan.task

import com.dorvarex.lanvivan.bratadex.http.BaseHttpRepository
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.RsaEncryptor
import com.dorvarex.lanvivan.feature.task.api.TaskService
import com.dorvarex.lanvivan.utils.RequestSigner
import io.reactivex.z
import java.net.URLEncoder

object TaskRepository : BaseHttpRepository<TaskService>() {

    // 上报任务事件，act、hdid、type 参与签名
    fun eventReport(act: String, type: String): z<CommonModel<Any>> {
        FlashLog.logInfo("Ramadan TaskRepository", "eventReport")
        // The id is RSA-encrypted first and then URL-encoded as UTF-8; this encoded form is the
        // one passed to the service.
        val hdid: String = URLEncoder.encode(RsaEncryptor.encrypt(HiidoReporter.hiidoId), "utf-8")
        val pair: Map<String, Any?> = mapOf(
            "act" to act,
            "hdid" to HiidoReporter.hiidoId,
            "type" to type)
        // The signature covers the plain hiidoId, not the encrypted hdid that is sent.
        val sign: String = RequestSigner.sign(pair)
        return getService().eventReport(act, hdid, type, sign)
    }

    /**
     * The same encrypted hdid is sent here, but with no signature.
     */
    fun queryTask(act: String): z<CommonModel<Any>> {
        val hdid: String = URLEncoder.encode(RsaEncryptor.encrypt(HiidoReporter.hiidoId), "utf-8")
        return getService().queryTask(act, hdid)
    }

    override val productHost: String
        get() = "http://task.sample-app.example"

    override val testHost: String
        get() = "http://task-test.sample-app.example"
}
