/*
 * Keeps the help list in LiveData and loads it through HelpRepository with RxJava. The fetch runs
 * on the io scheduler and its result arrives on the main thread. Subscriptions are collected in a
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.dorvarex.lanvivan.help.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.util.Log
import com.dorvarex.lanvivan.help.model.HelpItem
import com.dorvarex.lanvivan.help.repository.HelpRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HelpListViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()
    private val helpLiveData = MutableLiveData<ArrayList<HelpItem>>()

    val helpList: MutableLiveData<ArrayList<HelpItem>>
        get() = helpLiveData

    fun loadHelpList(context: Context) {
        // Assigning value directly works because observeOn delivers on the main thread. A failed
        // fetch is only logged, and helpList keeps its previous value.
        disposables.add(HelpRepository.fetchHelpList(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ helpLiveData.value = it as ArrayList<HelpItem> },
                        { Log.e(TAG, "Failed to load help list", it) }))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val TAG = "HelpListViewModel"

    }
}
