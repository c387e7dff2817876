package com.soltetix.citations;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.fragments.FODFrag;
import com.soltetix.citations.fragments.HomeFrag;
import com.soltetix.citations.fragments.LikeFrag;
import com.soltetix.citations.fragments.SearchFrag;
import com.soltetix.citations.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Opens on Home, which copies the bundled database that the other screens read. The bar's four
 * buttons switch between Home, Search, Favourites and Today.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            show(new HomeFrag());
        }
        findViewById(R.id.homeBtn).setOnClickListener(v -> show(new HomeFrag()));
        findViewById(R.id.searchBtn).setOnClickListener(v -> show(new SearchFrag()));
        findViewById(R.id.likeBtn).setOnClickListener(v -> show(new LikeFrag()));
        findViewById(R.id.todayBtn).setOnClickListener(v -> {
            pickFactOfTheDay();
            show(new FODFrag());
        });
    }

    /**
     * On the first opening of Today each day, stores the date and the id of a random fact, which
     * FODFrag shows.
     */
    private void pickFactOfTheDay() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(SharedPrefs.getSDate(this))) {
            DBHelper db = new DBHelper(this);
            Cursor all = db.getInfo();
            all.moveToPosition(new Random().nextInt(all.getCount()));
            SharedPrefs.setSODID(this, all.getInt(all.getColumnIndex("id")));
            SharedPrefs.setSDate(this, today);
            all.close();
            db.closeDataBase();
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
