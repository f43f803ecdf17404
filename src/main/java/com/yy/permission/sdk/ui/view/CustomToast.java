/*
 * Shows a caller-supplied view in its own window by reaching into the private internals of an
 * Android Toast through reflection. The public Toast.show is never called; show() instead invokes
 * the internal notification's own show and hide methods directly. Each show() rebuilds that hook,
 * copying the current flags, width and height into the window parameters. So setFlags and setSize
 * only take effect on the next show() that actually runs. The showing flag makes repeated show or
 * hide calls no-ops until the opposite call is made.
 */
package com.yy.permission.sdk.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomToast {
	private Context context;
	private Toast toast;
	private View view;
	/**
	 * Set after each try block whatever the outcome, so a show() whose reflective call threw still
	 * counts as showing until hide() runs.
	 */
	private boolean showing = false;

	public CustomToast(Context context, View view) {
		this.context = context;
		if(toast == null) {
			toast = new Toast(this.context);
		}
		this.view = view;
	}

	/**
	 * Re-resolved on every show(), so the methods and parameters always belong to the toast's
	 * current internal notification object.
	 */
	private void hookToast() {
		try {
			Field tn_field = toast.getClass().getDeclaredField("mTN");
			tn_field.setAccessible(true);
			transientNotification = tn_field.get(toast);
			
			// Before API 25 the internal show takes no arguments; from then on it takes an
			// IBinder, which show() supplies by passing the notification object itself.
			if (sdkVersion < Build.VERSION_CODES.N_MR1) {
                showMethod = transientNotification.getClass().getMethod("show");
            } else {
                showMethod = transientNotification.getClass().getMethod("show", IBinder.class);
            }
            hideMethod = transientNotification.getClass().getMethod("hide");
			
			// This is the notification's own parameter object, not a copy made here, so every edit
			// below changes the window it will add; getParams() hands out the same reference.
			Field tn_field_params = transientNotification.getClass().getDeclaredField("mParams");
			tn_field_params.setAccessible(true);
			params = (LayoutParams) tn_field_params.get(transientNotification);
			params.flags = flags;
			// API 24 and above get TYPE_PHONE, and older releases keep TYPE_TOAST.
			params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_TOAST;
			// From API 19 the navigation bar is also hidden; older releases get the same flags
			// without SYSTEM_UI_FLAG_HIDE_NAVIGATION.
			params.systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					: View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			params.format = PixelFormat.TRANSPARENT;
			params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			params.height = height;
			params.width = width;

			// Reads the toast's view, which show() assigned with setView just before calling this
			// method.
			Field tn_field_mNextView = transientNotification.getClass().getDeclaredField("mNextView");
			tn_field_mNextView.setAccessible(true);
			tn_field_mNextView.set(transientNotification, toast.getView());
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private static final int sdkVersion = Build.VERSION.SDK_INT;

	private Method showMethod;
	private Method hideMethod;
	private LayoutParams params;
	/**
	 * By default the window takes neither focus nor touches, keeps the screen on and is hardware
	 * accelerated.
	 */
	private int flags = LayoutParams.FLAG_NOT_FOCUSABLE
			| LayoutParams.FLAG_NOT_TOUCHABLE
			| LayoutParams.FLAG_KEEP_SCREEN_ON
	    	| LayoutParams.FLAG_NOT_TOUCH_MODAL
            | LayoutParams.FLAG_HARDWARE_ACCELERATED;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private Object transientNotification;

	/**
	 * Null until the first show(), because params is only filled in by hookToast.
	 */
	public WindowManager.LayoutParams getParams() {
		return params;
	}

	/**
	 * Clears showing even when the reflective hide call throws.
	 */
	public void hide() {
		if(!showing) {
			return;
		}
		try {
            hideMethod.invoke(transientNotification);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showing = false;
	}

	public void setDuration(int duration) {
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * Height comes first; both values are written into params only by the next hookToast.
	 */
	public void setSize(int height, int width) {
		this.height = height;
		this.width = width;
	}

	/**
	 * The order matters: setView must run before hookToast, or mNextView would be given the
	 * previous view.
	 */
	public void show() {
		if(showing) {
			return;
		}
		toast.setView(view);
		hookToast();
		try {
            if (sdkVersion < Build.VERSION_CODES.N_MR1) {
                showMethod.invoke(transientNotification);
            } else {
                showMethod.invoke(transientNotification, transientNotification);
            }
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showing = true;
	}

}
