/*
 * Passes a feedback message, contact email and photo paths to FeedbackReporter, then signals
 * completion through a LiveData flag that observers watch.
 */
package com.dorvarex.lanvivan.feedback.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvarex.lanvivan.bratadex.utils.FeedbackReporter
import com.dorvarex.lanvivan.bratadex.utils.Logger

class FeedbackViewModel(application: Application) : AndroidViewModel(application) {

    val feedbackSuccess = MutableLiveData<Boolean>()

    fun submit(feedbackMsg:String,email: String, photoPathList: MutableList<String>) {
        Logger.info("FeedbackViewModel", "Problems = $feedbackMsg, Email = $email," )
        FeedbackReporter.report(feedbackMsg, email, photoPathList)
        // Assigned with value, which LiveData allows only on the main thread; it becomes true
        // after any report call that returns without throwing.
        feedbackSuccess.value = true
    }

    companion object {

        var feedbackMessage = ""
        var contactEmail = ""

    }

}
