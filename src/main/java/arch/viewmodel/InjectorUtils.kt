package arch.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.lanvivan.home.viewmodel.GameDetailViewModel

/** Builds the factories of the app's view models. */
object InjectorUtils {
    @JvmStatic
    fun provideGameDetailViewModelFactory(activity: Activity, application: Application): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = GameDetailViewModel(application) as T
        }
}
