// Stands in for the kotlin-android-extensions synthetic views of this layout (a Gradle-only
// plugin): each property finds its view in the fragment's view by the layout's id.
package kotlinx.android.synthetic.main.flashdog_about_fragment_layout

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lanvivan.R

val Fragment.titleName: TextView get() = requireView().findViewById(R.id.titleName)
val Fragment.about_app_version: TextView get() = requireView().findViewById(R.id.about_app_version)
val Fragment.backBtn: ImageView get() = requireView().findViewById(R.id.backBtn)
val Fragment.about_terms_of_service_container: View get() = requireView().findViewById(R.id.about_terms_of_service_container)
val Fragment.about_privacy_policy_container: View get() = requireView().findViewById(R.id.about_privacy_policy_container)
val Fragment.about_terms_of_share_container: View get() = requireView().findViewById(R.id.about_terms_of_share_container)
val Fragment.about_terms_of_follow_container: View get() = requireView().findViewById(R.id.about_terms_of_follow_container)
val Fragment.start_laboratory_btn: View get() = requireView().findViewById(R.id.start_laboratory_btn)
