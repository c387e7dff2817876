package com.soltetix.citations.util;

import android.view.animation.Interpolator;

public class BounceyInterpolator implements Interpolator {
	private double mAmplitude = 1;
	private double mFrequency = 10;

	/**
	 * x is the decay time constant and y the angular frequency of the cosine.
	 */
	public BounceyInterpolator(double x, double y) {
		mAmplitude = x;
		mFrequency = y;
	}

	// Damped cosine oscillation that settles at 1.
	public float getInterpolation(float time) {
		// Returns 0 at time 0; with x = 0.2, the wobble left at time 1 is e^-5, about 0.007.
		return (float) (-1 * Math.pow(Math.E, -time / mAmplitude)
				* Math.cos(mFrequency * time) + 1);
	}
}
