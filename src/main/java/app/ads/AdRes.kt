package app.ads

import com.dorvarex.lanvivan.R

/**
 * The resources of the native ad views, under the names the views use.
 */
object AdRes {
    object Layout {
        val flow_native_unified_ad = R.layout.flow_native_unified_ad
    }

    object Id {
        val ad_headline = R.id.ad_headline
        val ad_call_to_action = R.id.ad_call_to_action
        val ad_app_icon = R.id.ad_app_icon
        val ad_media = R.id.ad_media
        val ad_container = R.id.ad_container
        val click_intercept_layout = R.id.click_intercept_layout
        val outer_click_intercept_layout = R.id.outer_click_intercept_layout
        val headline = R.id.ad_banner_headline
        val callToAction = R.id.ad_banner_call_to_action
        val icon = R.id.ad_banner_icon
        val starRating = R.id.ad_banner_star_rating
        val advertiser = R.id.ad_banner_advertiser
        val clickIntercept = R.id.ad_banner_click_intercept
    }

    object Drawable2 {
        val ad_button_bg = R.drawable.ad_button_bg
        val ad_button_bg_new_launcher = R.drawable.ad_button_bg_new_launcher
        val ad_bg = R.drawable.ad_bg
        val ad_bg_new_launcher = R.drawable.ad_bg_new_launcher
        val darkBackground = R.drawable.ad_dark_background
        val lightCallToAction = R.drawable.ad_light_call_to_action
        val darkCallToAction = R.drawable.ad_dark_call_to_action
    }

    object Color2 {
        val ad_button_text = R.color.ad_button_text
        val ad_button_text_new_launcher = R.color.ad_button_text_new_launcher
        val ad_bg = R.color.ad_bg
        val ad_divider = R.color.ad_divider
        val lightBackground = R.color.ad_light_background
    }
}
