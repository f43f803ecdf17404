// Stands in for the kotlin-android-extensions synthetic views of this layout (a Gradle-only
// plugin): each property finds its view in the fragment's view by the layout's id.
package kotlinx.android.synthetic.main.flashdog_policy_fragment_layout

import androidx.fragment.app.Fragment
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lanvivan.R

val Fragment.titleName: TextView get() = requireView().findViewById(R.id.titleName)
val Fragment.backBtn: ImageView get() = requireView().findViewById(R.id.backBtn)
val Fragment.fd_policy_fm_web_view: WebView get() = requireView().findViewById(R.id.fd_policy_fm_web_view)
