/*
 * Groups resource identifiers used by the web screens into nested holder classes by resource kind,
 * so callers write names such as AppRes.IdRes.webContainer instead of reaching into R. Entries
 * assigned from R follow the generated R class, while entries assigned integer literals keep their
 * literal value whatever R contains. Neither the outer class nor any nested class can be
 * instantiated; each exists only to hold static constants.
 */
package com.dorvarex.lanvivan.webview;

import com.dorvarex.lanvivan.R;

public final class AppRes {

	/**
	 * View ids; BaseWebActivity places its fragments into titleContainer and webContainer, and
	 * JsSupportWebActivity looks up viewIdN as the left title item.
	 */
	public static final class IdRes {
		public static final int viewIdA = 2131296385;
		public static final int viewIdM = 2131297107;
		public static final int viewIdL = 2131296995;
		public static final int viewIdK = 2131296933;
		public static final int viewIdH = 2131296912;
		public static final int viewIdG = 2131296911;
		public static final int viewIdN = R.id.web_title_left;
		public static final int viewIdJ = 2131296931;
		public static final int viewIdI = 2131296929;
		public static final int webContainer = R.id.web_content_container;
		public static final int viewIdB = 2131296424;
		public static final int viewIdP = 2131297187;
		public static final int viewIdC = 2131296476;
		public static final int titleContainer = R.id.web_title_container;
		public static final int WEB_VIEW = R.id.web_view;
		public static final int ERROR_VIEW = R.id.web_error_view;
		public static final int RELOAD_BUTTON = R.id.web_reload_button;
		public static final int REFRESH_LAYOUT = R.id.web_refresh_layout;
		public static final int loadingText = R.id.web_loading_text;
		public static final int titleText = R.id.web_title_text;
		public static final int titleRight = R.id.web_title_right;
		public static final int titleProgress = R.id.web_title_progress;
		public static final int viewIdR = 2131297189;
		public static final int viewIdF = 2131296666;
		public static final int viewIdE = 2131296536;
		public static final int viewIdD = 2131296526;
		/**
		 * Private constructor, repeated in every holder, blocks instantiation because only the
		 * static constants are meant to be read.
		 */
		private IdRes() {}
	}

	public static final class DrawableRes {
		private DrawableRes() {}
	}

	public static final class BoolRes {

		private BoolRes() {}
	}

	/**
	 * Layout ids; activityLayout is the content view set in BaseWebActivity.onCreate and is the
	 * layout in which the title and content container ids are looked up.
	 */
	public static final class LayoutRes {

		public static final int layoutA = 2131493025;
		public static final int layoutB = 2131493026;
		public static final int layoutC = 2131493031;
		public static final int layoutD = 2131493034;
		public static final int layoutE = 2131493037;
		public static final int activityLayout = R.layout.web_activity;
		public static final int WEB_VIEW_FRAGMENT = R.layout.web_view_fragment;
		public static final int loadingDialog = R.layout.web_loading_dialog;
		public static final int titleBar = R.layout.web_title_bar;
		private LayoutRes() {}
	}


	public static final class MipmapRes {

		private MipmapRes() {}
	}

	/**
	 * Title colors picked in JsSupportWebActivity.initTitleBar: featureColor when the usefeedback
	 * extra is true, defaultColor otherwise.
	 */
	public static final class ColorRes {
		public static final int featureColor = R.color.web_title_feature;
		public static final int defaultColor = R.color.web_title_default;
		private ColorRes() {}
	}

	public static final class AnimatorRes {
		private AnimatorRes() {}
	}

	/**
	 * String ids; the named entries resolve through R, while the letter-suffixed ones are fixed
	 * literals.
	 */
	public static final class StringRes {
		public static final int valueA = 2131689874;
		public static final int valueB = 2131689881;
		public static final int valueC = 2131690235;
		public static final int LOADING = R.string.web_loading;
		public static final int NETWORK_ERROR = R.string.web_network_error;
		private StringRes() {}
	}

	public static final class StyleRes {
		public static final int themeStyle = R.style.WebLoadingDialog;
		private StyleRes() {}
	}

	public static final class AttrRes {
		private AttrRes() {}
	}

	public static final class RawRes {

		private RawRes() {}
	}
	public static final class XmlRes {
		private XmlRes() {}
	}

	public static final class ArrayRes {
		private ArrayRes() {}
	}

	public static final class FontRes {

		private FontRes() {}
	}

	private AppRes() {}

}
