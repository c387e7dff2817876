package com.soltetix.citations.util;

import android.view.animation.Interpolator;

public class BounceyInterpolator implements Interpolator {
	private double mDecay = 1;
	private double mFrequency = 10;

	/**
	 * decay is the time constant of the damping and frequency the angular frequency of the cosine.
	 */
	public BounceyInterpolator(double decay, double frequency) {
		mDecay = decay;
		mFrequency = frequency;
	}

	// Damped cosine oscillation that settles at 1.
	public float getInterpolation(float time) {
		// Returns 0 at time 0; with decay 0.2, the wobble left at time 1 is e^-5, about 0.007.
		return (float) (-1 * Math.pow(Math.E, -time / mDecay)
				* Math.cos(mFrequency * time) + 1);
	}
}
