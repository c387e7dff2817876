/*
 * Stand-in for the ad networks (the first path and the MAX path of FODFrag and SearchFrag). No ad
 * SDK and no network: each call puts one plain placeholder labelled "Ad" into the space it is given.
 */
package com.soltetix.citations.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdManager {
	/** Picks the second ad path (createNativeAdMAX, maxBanner) when true. */
	public static boolean isloadFbAd = false;

	public static void loadNativeAd(Context context, RelativeLayout adContainer) {
		showPlaceholder(context, adContainer);
	}

	public static void createNativeAdMAX(Context context, RelativeLayout adContainer) {
		showPlaceholder(context, adContainer);
	}

	public static void loadBannerAd(Context context, LinearLayout adContainer) {
		showPlaceholder(context, adContainer);
	}

	public static void maxBanner(Context context, LinearLayout adContainer) {
		showPlaceholder(context, adContainer);
	}

	private static void showPlaceholder(Context context, ViewGroup adContainer) {
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(Color.LTGRAY);
		adContainer.removeAllViews();
		adContainer.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		adContainer.setVisibility(ViewGroup.VISIBLE);
	}
}
