/*
 * Builds view animations: a fade-in AnimatorSet returned unstarted for the caller to start, and a
 * bounce that plays an animation resource through a damped cosine interpolator.
 */
package com.soltetix.citations.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltetix.citations.R;

public class KSUtil {
	public static AnimatorSet In(View view) {

		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
		return set;
	}

	public static void Bounce(Context context, View view) {
		final Animation bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_anim);
		// Frequency 20 over time 0 to 1 gives about three full swings, and decay 0.2 makes them
		// die out well before the end.
		BounceyInterpolator interpolator = new BounceyInterpolator(0.2, 20);
		bounceAnim.setInterpolator(interpolator);
		view.startAnimation(bounceAnim);
	}
}
