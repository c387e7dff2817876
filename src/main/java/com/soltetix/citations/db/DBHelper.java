package com.soltetix.citations.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets, copied into the app's database folder on first
 * use. onCreate stays empty because the tables and rows come with the copied file.
 */
public class DBHelper extends SQLiteOpenHelper {

    //The app's database folder, taken from the context, so the copy and the helper use one file.
    public final String DB_PATH;
    private static final String DATABASE_NAME = "factsDB.db";
    /**
     * Raising this above the installed version makes onUpgrade delete the database file the next
     * time the helper opens it.
     */
    private static final int DATABASE_VERSION = 1;

    //Below lines are declarations which you will use from your Java code to access the values stored in db
    private static final String TABLE_FACTS = "facts_table";
    private static final String FAVOURITE = "favourite";
    private final Context myContext;
    private SQLiteDatabase mDB;
    private ContentValues cValues;
    final String SELECT = "SELECT * FROM " + TABLE_FACTS;


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDatabase() throws IOException {

        // The asset is copied only when no file exists at DB_PATH + DATABASE_NAME, so an existing
        // file and its favourites are never overwritten here.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling this method, an empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            try {
                // Closes the handle that getReadableDatabase just opened before the file under it
                // is replaced.
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // A failed copy surfaces as an Error, not as the declared IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        boolean dbExist = false;
        try {
            String myPath = DB_PATH + DATABASE_NAME;
            dbExist = new File(myPath).exists();

        } catch (SQLiteException e) {
        }
        return dbExist;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {
        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    public void db_delete() {
        File file = new File(DB_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public void openDatabase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + DATABASE_NAME;
        // Opens the file by path, outside the helper, so a missing file fails here, then closes
        // that handle. The query methods use the helper's own handle.
        SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE).close();
    }

    /**
     * Closes the handle the helper holds.
     */
    public synchronized void closeDataBase() throws SQLException {
        if (mDB != null)
            mDB.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            // Deleting the file makes the next createDatabase call copy the asset again.
            db_delete();
        }
    }

    // Getting all
    public Cursor getInfo() {
        mDB = getReadableDatabase();
        return mDB.rawQuery(SELECT, null);
    }

    public Cursor search(String query) {
        query = query.trim();
        mDB = this.getReadableDatabase();
        // The input is trimmed and wrapped in % for a substring match, so "  love " becomes
        // "%love%". It is bound as a parameter, so % or _ typed by the user still act as
        // wildcards. "limit 0,20" returns at most 20 rows, starting from the first.
        String searchQuery = SELECT + " WHERE facts LIKE ? limit 0,20";
        return mDB.rawQuery(searchQuery, new String[]{"%" + query + "%"});
    }

    public Cursor getSOD(int id) {
        mDB = getReadableDatabase();
        String selectQuery = SELECT + " WHERE ID = " + id;
        return mDB.rawQuery(selectQuery, null);
    }

    public Cursor getFav() {
        mDB = getReadableDatabase();
        String selectQuery = SELECT + " WHERE favourite='yes'";
        return mDB.rawQuery(selectQuery, null);
    }

    /**
     * type is stored as given. getFav returns only rows whose value is exactly 'yes', and the
     * callers pass "yes" or "no".
     */
    public void addToFavourite(String type, int id) {
        mDB = getWritableDatabase();
        cValues = new ContentValues();
        cValues.put(FAVOURITE, type);
        // updating row
        mDB.update(TABLE_FACTS, cValues, "id=" + id, null);
    }
}
