package kotlinx.android.synthetic.main.fragment_data_loading

import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.dorvarex.lanvivan.R

// The view of layout fragment_data_loading that DataLoadingFragment uses (what the
// kotlin-android-extensions plugin generated under this package).

val Fragment.fragment_data_loading_lav: LottieAnimationView
    get() = requireView().findViewById(R.id.fragment_data_loading_lav)
