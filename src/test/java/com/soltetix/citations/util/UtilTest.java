/*
 * Tests SharedPrefs and KSUtil. Values written through SharedPrefs land under fixed keys of the
 * facts_app preferences file, and clearPrefs empties that file so reads fall back to their
 * defaults. Bounce starts a scale animation driven by BounceyInterpolator, and In builds an alpha
 * fade without starting it.
 */
package com.soltetix.citations.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // SharedPrefs caches its preferences in a static field; clearing it makes each test open
        // the current application's file.
        ReflectionHelpers.setStaticField(SharedPrefs.class, "mPreferences", null);
    }

    @Test
    public void preferencesLiveInTheFactsAppFileUntilCleared() {
        // 1 is the night-mode default when nothing is stored.
        assertEquals(1, SharedPrefs.getAppNightDayMode(context));
        SharedPrefs.setInt(context, SharedPrefs.PREF_NIGHT_MODE, 2);
        SharedPrefs.setSODID(context, 9);
        SharedPrefs.setSODNoti(context, true);
        SharedPrefs.setSDate(context, "2026-12-16");
        SharedPrefs.setIsNotiToday(context, "2026-12-16");

        // Reads straight from the file, so the key names are checked and not just SharedPrefs' own
        // round trip.
        SharedPreferences file = context.getSharedPreferences("facts_app", Context.MODE_PRIVATE);
        assertEquals(2, file.getInt("night_mode", 0));
        assertEquals(9, file.getInt("SOD", 0));
        assertTrue(file.getBoolean("isShowSOD", false));
        assertEquals("2026-12-16", file.getString("date", ""));
        assertEquals("2026-12-16", SharedPrefs.getIsNotiToday(context));

        SharedPrefs.clearPrefs(context);
        // Every key is removed, so the reads below fall back to their defaults.
        assertTrue(file.getAll().isEmpty());
        assertEquals(1, SharedPrefs.getAppNightDayMode(context));
        assertEquals("", SharedPrefs.getSDate(context));
    }

    @Test
    public void bounceScalesWithTheDampedInterpolatorAndInIsAnUnstartedFade() {
        View view = new View(context);
        KSUtil.Bounce(context, view);
        assertTrue(view.getAnimation() instanceof ScaleAnimation);
        BounceyInterpolator interpolator = (BounceyInterpolator) view.getAnimation().getInterpolator();
        // The interpolator starts at 0 and ends near 1; the looser tolerance at 1 allows for its
        // damped swing not landing exactly on 1.
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6);
        assertEquals(1f, interpolator.getInterpolation(1f), 0.01);

        AnimatorSet fade = KSUtil.In(view);
        // In only builds the set; starting it is left to the caller.
        assertFalse(fade.isStarted());
        ObjectAnimator alpha = (ObjectAnimator) fade.getChildAnimations().get(0);
        assertEquals("alpha", alpha.getPropertyName());
    }
}
