// Stands in for the kotlin-android-extensions synthetic views of this layout (a Gradle-only
// plugin): each property finds its view in the fragment's view by the layout's id.
package kotlinx.android.synthetic.main.fd_ff_feedback_main_fragment_layout

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lanvivan.feedback.widget.SoftInputListenerView
import com.dorvarex.lanvivan.R

val Fragment.feedbackPageTitleBar: TextView get() = requireView().findViewById(R.id.feedbackPageTitleBar)
val Fragment.backView: View get() = requireView().findViewById(R.id.backView)
val Fragment.historyButton: View get() = requireView().findViewById(R.id.historyButton)
val Fragment.fd_ff_feedback_des_tv: EditText get() = requireView().findViewById(R.id.fd_ff_feedback_des_tv)
val Fragment.fd_ff_feedback_submit_bt: View get() = requireView().findViewById(R.id.fd_ff_feedback_submit_bt)
val Fragment.selectTypeTv: TextView get() = requireView().findViewById(R.id.selectTypeTv)
val Fragment.fd_ff_feedback_option_tv: TextView get() = requireView().findViewById(R.id.fd_ff_feedback_option_tv)
val Fragment.fd_ff_feedback_email_tv: EditText get() = requireView().findViewById(R.id.fd_ff_feedback_email_tv)
val Fragment.img_add: View get() = requireView().findViewById(R.id.img_add)
val Fragment.group_photo0: View get() = requireView().findViewById(R.id.group_photo0)
val Fragment.group_photo1: View get() = requireView().findViewById(R.id.group_photo1)
val Fragment.group_photo2: View get() = requireView().findViewById(R.id.group_photo2)
val Fragment.img_photo0: ImageView get() = requireView().findViewById(R.id.img_photo0)
val Fragment.img_photo1: ImageView get() = requireView().findViewById(R.id.img_photo1)
val Fragment.img_photo2: ImageView get() = requireView().findViewById(R.id.img_photo2)
val Fragment.img_delete0: View get() = requireView().findViewById(R.id.img_delete0)
val Fragment.img_delete1: View get() = requireView().findViewById(R.id.img_delete1)
val Fragment.img_delete2: View get() = requireView().findViewById(R.id.img_delete2)
val Fragment.silv: SoftInputListenerView get() = requireView().findViewById(R.id.silv)
val Fragment.layout_follow_container: View get() = requireView().findViewById(R.id.layout_follow_container)
