package com.soltetix.citations.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class Utills {
	public static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	public static final int perRequest = 101;

	/**
	 * True when every one of the given permissions is granted.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gives a native-ad space the height of a full native ad, 300dp.
	 */
	public static void maxNativeSize(Context context, RelativeLayout adContainer) {
		adContainer.getLayoutParams().height = (int) (300 * context.getResources().getDisplayMetrics().density);
		adContainer.requestLayout();
	}
}
