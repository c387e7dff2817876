/*
 * Drives the whole app through Robolectric, clicking bar buttons and row views as a user would,
 * then checking the screens, the database and SharedPrefs. Setup resets the preferences cache,
 * makes background tasks run inline and picks the first ad path. idle advances the main looper so
 * delayed steps finish. Helpers open a screen, fetch a laid-out row, count and close cursors, and
 * read a row's text or icon resource.
 */
package com.soltetix.citations;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.fragments.FODFrag;
import com.soltetix.citations.fragments.HomeFrag;
import com.soltetix.citations.fragments.LikeFrag;
import com.soltetix.citations.fragments.SearchFrag;
import com.soltetix.citations.util.AdManager;
import com.soltetix.citations.util.SharedPrefs;
import com.soltetix.citations.util.Utills;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The app as a user starts it: MainActivity opens on Home and its bar switches screens. Background
 * tasks run at once, and each step lets the 1.6 s delays pass.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DBHelper db;

    @Before
    public void start() {
        // SharedPrefs keeps its preferences in a static field; clearing it stops a preferences
        // object from an earlier test's application being reused.
        ReflectionHelpers.setStaticField(SharedPrefs.class, "mPreferences", null);
        // AsyncTasks then run on the calling thread, so a load is finished when execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Selects the first ad path; the last test switches to the second.
        AdManager.isloadFbAd = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets Home's delayed steps run before any test starts.
        idle();
        // Opened only after Home has copied the database, so it reads the same file the screens
        // write.
        db = new DBHelper(activity);
    }

    private void idle() {
        // The paused looper runs only tasks whose time has come; advancing 1600 ms covers the
        // delays.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private Fragment open(int button) {
        activity.findViewById(button).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so the row
     * is scrolled to and laid out first.
     */
    private View row(int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Closes the cursor once it is counted, so assertions can take a query inline.
     */
    private int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Compares by the resource the drawable was created from, since ImageView keeps no resource id
     * of its own.
     */
    private int icon(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.favIV)).getDrawable()).getCreatedFromResId();
    }

    /**
     * 24 is the bundled database's row count, and a GONE loader after idle shows that the load has
     * ended.
     */
    @Test
    public void opensOnHomeWithEveryQuoteAndTheBarSwitchesScreens() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFrag);
        RecyclerView home = activity.findViewById(R.id.factsRecycler);
        assertEquals(24, home.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loaderLay).getVisibility());

        assertTrue(open(R.id.searchBtn) instanceof SearchFrag);
        assertTrue(open(R.id.likeBtn) instanceof LikeFrag);
        assertTrue(open(R.id.todayBtn) instanceof FODFrag);
        assertTrue(open(R.id.homeBtn) instanceof HomeFrag);
    }

    /**
     * Row 0 has no ad since (0 + 1) % 11 is 1, while row 10 has one since 11 % 11 is 0. The click
     * must start the bounce, switch the icon and leave that quote as the first favourite in the
     * database.
     */
    @Test
    public void homeRowsStoreFavouritesAndEveryEleventhShowsAnAd() {
        View first = row(R.id.factsRecycler, 0);
        assertEquals(View.GONE, first.findViewById(R.id.rl_native_ad).getVisibility());
        first.findViewById(R.id.favIV).performClick();
        assertNotNull(first.findViewById(R.id.favIV).getAnimation());
        assertEquals(R.drawable.press_download, icon(first));
        Cursor fav = db.getFav();
        fav.moveToFirst();
        assertEquals(text(first, R.id.factTV), fav.getString(fav.getColumnIndex("facts")));
        fav.close();

        ViewGroup ad = row(R.id.factsRecycler, 10).findViewById(R.id.rl_native_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchListsUpToTwentyTrimmedMatchesOrSaysNoneFound() {
        open(R.id.searchBtn);
        EditText search = activity.findViewById(R.id.search);
        shadowOf(activity).setCurrentFocus(search);
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        // With an empty field, the search sets no adapter and shows no toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView results = activity.findViewById(R.id.searchList);
        assertNull(results.getAdapter());
        assertNull(ShadowToast.getLatestToast());

        // The spaces are trimmed, so exactly one quote matches; "e" matches at least twenty
        // quotes, and the list stops at twenty.
        search.setText(" stars ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(text(row(R.id.searchList, 0), R.id.factTV).contains("stars"));

        search.setText("e");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(20, results.getAdapter().getItemCount());

        search.setText("zebra");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // When nothing matches, a toast shows and the results area is hidden.
        assertEquals("No status found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());

        ShadowToast.reset();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // idle() runs only what is due now, so the search's delayed step is still pending when
        // Home replaces the screen; the null toast shows that the step shows nothing once the
        // screen is gone.
        shadowOf(getMainLooper()).idle();
        assertTrue(open(R.id.homeBtn) instanceof HomeFrag);
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * The empty message shows when there are no favourites. The list is reloaded by opening the
     * screen again after ids 3 and 5 are marked, and unmarking the first row removes it from both
     * the list and the database's favourites.
     */
    @Test
    public void favouritesListTheMarkedQuotesAndDropUnmarkedOnes() {
        open(R.id.likeBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyStatus).getVisibility());

        db.addToFavourite("yes", 3);
        db.addToFavourite("yes", 5);
        open(R.id.likeBtn);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyStatus).getVisibility());
        RecyclerView list = activity.findViewById(R.id.favouriteList);
        assertEquals(2, list.getAdapter().getItemCount());

        row(R.id.favouriteList, 0).findViewById(R.id.favIV).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, count(db.getFav()));
    }

    /**
     * The first open stores today's date and a random id from 1 to 24. An id set by hand on the
     * same day is kept and its quote is shown, since the date still matches; an old stored date
     * makes the next open pick again and store today's date.
     */
    @Test
    public void todayShowsTheStoredQuoteAndPicksANewOneOnlyOnANewDay() {
        open(R.id.todayBtn);
        String date = SharedPrefs.getSDate(activity);
        assertNotEquals("", date);
        int id = SharedPrefs.getSODID(activity, 0);
        assertTrue(id >= 1 && id <= 24);

        SharedPrefs.setSODID(activity, 7);
        open(R.id.todayBtn);
        assertEquals(7, SharedPrefs.getSODID(activity, 0));
        Cursor seventh = db.getSOD(7);
        seventh.moveToFirst();
        assertEquals(seventh.getString(seventh.getColumnIndex("facts")), text(activity.getWindow().getDecorView(), R.id.factTV));
        seventh.close();

        SharedPrefs.setSDate(activity, "2000-01-01");
        open(R.id.todayBtn);
        assertEquals(date, SharedPrefs.getSDate(activity));
    }

    @Test
    public void todaysIconTogglesTheFavouriteAndItsActionsUseTheQuote() {
        open(R.id.todayBtn);
        View today = activity.getWindow().getDecorView();
        String quote = text(today, R.id.factTV);
        assertEquals(R.drawable.unpress_download, icon(today));
        today.findViewById(R.id.favIV).performClick();
        // Without the storage permission, the first click asks for it and changes neither the icon
        // nor the database.
        assertEquals(Utills.permissions[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(R.drawable.unpress_download, icon(today));
        assertEquals(0, count(db.getFav()));
        // Once the permission is granted, each click toggles both the icon and the stored
        // favourite.
        shadowOf(activity.getApplication()).grantPermissions(Utills.permissions);
        today.findViewById(R.id.favIV).performClick();
        assertEquals(R.drawable.press_download, icon(today));
        assertEquals(1, count(db.getFav()));
        today.findViewById(R.id.favIV).performClick();
        assertEquals(R.drawable.unpress_download, icon(today));
        assertEquals(0, count(db.getFav()));

        today.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote, send.getStringExtra(Intent.EXTRA_TEXT));

        today.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        today.findViewById(R.id.wapp).performClick();
        Intent wapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", wapp.getPackage());
        assertEquals(quote, wapp.getStringExtra(Intent.EXTRA_TEXT));
        // Until now started intents are only recorded; with checking on, an intent that no
        // activity resolves throws ActivityNotFoundException, which reaches the WhatsApp toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        today.findViewById(R.id.wapp).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * On the second path, the ad space is first given 300dp converted with the screen density, for
     * example 300 px at density 1.0 or 787 at 2.625, and is then filled.
     */
    @Test
    public void theSecondAdPathSizesTodaysAdSpaceBeforeFillingIt() {
        AdManager.isloadFbAd = true;
        open(R.id.todayBtn);
        ViewGroup ad = activity.findViewById(R.id.rl_native_ad);
        assertEquals((int) (300 * activity.getResources().getDisplayMetrics().density), ad.getLayoutParams().height);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
    }
}
