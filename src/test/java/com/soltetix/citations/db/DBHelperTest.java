/*
 * Checks that createDatabase copies the bundled factsDB.db into the app's database folder and
 * leaves an existing copy alone, and that onUpgrade deletes the file so the next create copies it
 * afresh.
 */
package com.soltetix.citations.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;
    private DBHelper db;

    /**
     * Each test starts with the database already copied.
     */
    @Before
    public void copy() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = new DBHelper(context);
        db.createDatabase();
    }

    private int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void copiesOnceIntoTheAppsDatabaseFolderAndNeverOverAnExistingFile() throws Exception {
        assertTrue(context.getDatabasePath("factsDB.db").exists());
        assertEquals(24, count(db.getInfo()));

        db.addToFavourite("yes", 2);
        // getFav counts only the exact "yes", so "Yes" stays out of the favourites while the row
        // keeps that value.
        db.addToFavourite("Yes", 4);
        db.close();
        // A second create over the existing file must keep both edits, so the count stays 1
        // instead of going back to 0.
        new DBHelper(context).createDatabase();
        assertEquals(1, count(db.getFav()));
        Cursor fourth = db.getSOD(4);
        fourth.moveToFirst();
        assertEquals("Yes", fourth.getString(fourth.getColumnIndex("favourite")));
        fourth.close();
    }

    @Test
    public void anUpgradeDeletesTheFileSoTheNextCreateCopiesAgain() throws Exception {
        db.addToFavourite("yes", 2);
        // Versions 1 to 2 only serve to trigger the call; the file's absence is checked after the
        // helper is closed.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        db.close();
        assertFalse(context.getDatabasePath("factsDB.db").exists());

        DBHelper fresh = new DBHelper(context);
        fresh.createDatabase();
        assertEquals(24, count(fresh.getInfo()));
        assertEquals(0, count(fresh.getFav()));
    }
}
