/*
 * Copies plain text to the system clipboard and reads text back from it through ClipboardManager.
 */
package mt.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import tv.athena.klog.api.KLog;

public class ClipboardManagerUtil {
	public static void copy(Context context, String text) {
		ClipboardManager clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		try {
			// The clip has a null label. Failures while setting it are logged and not thrown.
			ClipData clipData = ClipData.newPlainText(null, text);
			clipboardManager.setPrimaryClip(clipData);
		} catch (Exception e) {
			KLog.d("copy", "error", e);
		}

	}

	public static String paste(Context context) {
		ClipboardManager clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns the clipboard text trimmed, or an empty string when the clipboard holds no text.
		CharSequence text = clipboardManager.getText();
		if (text == null) {
			return "";
		}
		return text.toString().trim();
	}
}
