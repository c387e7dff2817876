/*
 * Loads every fact on a background thread, shuffles the list and shows it in a single column after
 * a loading screen. onCreateView starts getTextStatusAsync. Its onPreExecute swaps the list for
 * loaderLay, and doInBackground prepares the database, reads all rows into factsList and closes
 * the helper. onPostExecute waits 1600 ms, then swaps back and attaches FactsAdapter. It is the
 * one screen here that calls createDatabase, so the asset copy runs on this path.
 */
package com.soltetix.citations.fragments;

import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.citations.R;
import com.soltetix.citations.adapters.FactsAdapter;
import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.model.FactsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class HomeFrag extends Fragment {

    RecyclerView factsRecycler;
    FactsAdapter mAdapter;
    DBHelper dbHelper;
    /**
     * Held as fields so that doInBackground can fill factsList and onPostExecute can read it after
     * the worker thread finishes.
     */
    Cursor contain;
    ArrayList<FactsModel> factsList;
    RelativeLayout loaderLay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_home, container, false);
        factsRecycler = mView.findViewById(R.id.factsRecycler);
        factsRecycler.setNestedScrollingEnabled(false);
        loaderLay= mView.findViewById(R.id.loaderLay);
        new getTextStatusAsync().execute();
        return mView;
    }

    class getTextStatusAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            factsRecycler.setVisibility(View.GONE);
            loaderLay.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... strings) {
            dbHelper = new DBHelper(getActivity());
            try {
                // The asset file is copied into the database folder only when no file exists at
                // DB_PATH; an IOException is turned into an Error, which ends the task.
                dbHelper.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }

            // getInfo runs SELECT * on the facts table with no WHERE or LIMIT, so every row is
            // loaded into memory.
            contain = dbHelper.getInfo();
            factsList = new ArrayList<>();
            if (contain.moveToFirst()) {
                do {
                    factsList.add(new FactsModel(contain.getInt(contain.getColumnIndex("id")),
                            contain.getString(contain.getColumnIndex("facts")),
                            contain.getString(contain.getColumnIndex("favourite"))));


                } while (contain.moveToNext());
            }
            contain.close();
            // Both the cursor and the helper are closed before returning, so the list holds plain
            // models that no longer depend on the database.
            dbHelper.closeDataBase();
            // Shuffling here, on the worker thread, gives a new order on each load.
            Collections.shuffle(factsList);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is built inside the delayed runnable, so the loader stays up for 1600 ms
            // even after a fast query; an exception during adapter setup is only printed, after
            // the loader is already hidden.
            new Handler().postDelayed(() -> {
                loaderLay.setVisibility(View.GONE);
                factsRecycler.setVisibility(View.VISIBLE);
                try {
                    mAdapter = new FactsAdapter(factsList, getActivity(), 11);
                    factsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    factsRecycler.setItemAnimator(new DefaultItemAnimator());
                    factsRecycler.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1600);
        }
    }
}
