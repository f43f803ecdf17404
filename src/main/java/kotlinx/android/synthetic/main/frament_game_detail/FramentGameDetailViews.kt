package kotlinx.android.synthetic.main.frament_game_detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorvarex.lanvivan.R
import com.google.android.material.tabs.TabLayout

// The views of layout frament_game_detail that GameDetailFragment uses, looked up in the
// fragment's view (what the kotlin-android-extensions plugin generated under this package).

val Fragment.fragment_game_detail_tv_launch: TextView
    get() = requireView().findViewById(R.id.fragment_game_detail_tv_launch)

val Fragment.fragment_game_detail_tv_uninstall: TextView
    get() = requireView().findViewById(R.id.fragment_game_detail_tv_uninstall)

val Fragment.ads_container: ViewGroup
    get() = requireView().findViewById(R.id.ads_container)

val Fragment.fragment_ad_layout_gfx: ViewGroup
    get() = requireView().findViewById(R.id.fragment_ad_layout_gfx)

val Fragment.game_list_title_iv_activity_banner: ImageView
    get() = requireView().findViewById(R.id.game_list_title_iv_activity_banner)

val Fragment.game_list_title_iv_activity_banner_read: ImageView
    get() = requireView().findViewById(R.id.game_list_title_iv_activity_banner_read)

val Fragment.game_list_title_iv_payvip: ImageView
    get() = requireView().findViewById(R.id.game_list_title_iv_payvip)

val Fragment.game_list_title_iv_feedback: ImageView
    get() = requireView().findViewById(R.id.game_list_title_iv_feedback)

val Fragment.game_list_title_iv_setting: ImageView
    get() = requireView().findViewById(R.id.game_list_title_iv_setting)

val Fragment.fragment_game_detail_viewpager: ViewPager
    get() = requireView().findViewById(R.id.fragment_game_detail_viewpager)

val Fragment.fragment_game_detail_tab_layout: TabLayout
    get() = requireView().findViewById(R.id.fragment_game_detail_tab_layout)
