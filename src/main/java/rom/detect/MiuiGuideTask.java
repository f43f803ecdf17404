/*
 * Chooses a guide type from the EMUI and MIUI checks in RomFeatures and opens the guide screen
 * with that type.
 */
package rom.detect;

import android.content.Context;

import com.yy.permission.sdk.ui.MIUIGuideActivity;

/**
 * 按当前 ROM 选择引导类型并打开引导页。
 */
final class MiuiGuideTask implements Runnable {
	/**
	 * The caller sets this before run(); it is passed unchanged to launch.
	 */
	Context context;

	@Override
	public void run() {
		// 引导类型：EMUI 2.3 为 6，EMUI 3 为 7，MIUI V6/V7 为 1，其余为 0
		int type = 0;
		// EMUI is tested first, so a device that matches both EMUI and MIUI gets the EMUI type.
		if (RomFeatures.isEmui2() || RomFeatures.isEmui3()) {
			if (RomFeatures.isEmui2()) {
				type = 6;
			} else {
				type = 7;
			}
		} else if (RomFeatures.isMiuiDevice() || RomFeatures.isMiuiV5To7()) {
			if (RomFeatures.isMiuiV6Or7())
				type = 1;
		}

		MIUIGuideActivity.launch(context, type, false);
	}

}
