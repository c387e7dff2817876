/*
 * Searches the facts for text the user submits with the keyboard's search action, and shows up to
 * 20 matches in shuffled order above a banner ad. The editor listener hides the keyboard and
 * starts searchAsync when the field is not empty. onPreExecute shows the loader and hides the
 * results, and doInBackground reads the field, queries through DBHelper.search, copies the rows
 * into tSearchList and closes the helper. After a delay, onPostExecute shows either the list or a
 * toast.
 */
package com.soltetix.citations.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.citations.R;
import com.soltetix.citations.adapters.FactsAdapter;
import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.model.FactsModel;
import com.soltetix.citations.util.AdManager;

import java.util.ArrayList;
import java.util.Collections;

public class SearchFrag extends Fragment {

    RecyclerView searchList;
    DBHelper dbHelper;
    Cursor contain;
    FactsAdapter mAdapter;
    ArrayList<FactsModel> tSearchList;
    EditText search;
    NestedScrollView scrollView;
    /**
     * Shown while a search runs, and hidden both at start and when the delayed result handling
     * begins.
     */
    RelativeLayout loaderLay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_search, container, false);
        searchList = mView.findViewById(R.id.searchList);
        scrollView = mView.findViewById(R.id.scrollView);
        loaderLay = mView.findViewById(R.id.loaderLay);
        loaderLay.setVisibility(View.GONE);
        search = mView.findViewById(R.id.search);
        // Only IME_ACTION_SEARCH is consumed; any other action returns false and keeps its default
        // handling.
        search.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window of the view that currently has focus, before
                // the query starts.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                // An empty field starts no query, but the action still counts as handled. Text of
                // only spaces passes this check, and search trims it to nothing, so the pattern
                // becomes "%%", which matches every non-null facts value up to the limit of 20.
                if (!search.getText().toString().isEmpty() && search.getText().toString() != null) {
                    new searchAsync().execute();
                }
                handled = true;
            }
            return handled;
        });

        // When AdManager.isloadFbAd is false, loadBannerAd fills the banner; otherwise maxBanner
        // does.
        LinearLayout adContainer = mView.findViewById(R.id.banner_container);
        if (!AdManager.isloadFbAd) {
            AdManager.loadBannerAd(getActivity(), adContainer);
        } else {
            AdManager.maxBanner(getActivity(), adContainer);
        }
        return mView;
    }

    class searchAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loaderLay.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... strings) {
            dbHelper = new DBHelper(getActivity());
            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }

            // The field is read on the worker thread when the task runs. search trims the text,
            // binds it as "%text%" to a LIKE with limit 0,20, and returns at most 20 rows; for
            // example " love " becomes "%love%". For ASCII letters, SQLite's LIKE ignores case.
            contain = dbHelper.search(search.getText().toString());
            tSearchList = new ArrayList<>();
            if (contain.moveToFirst()) {
                do {
                    tSearchList.add(new FactsModel(contain.getInt(contain.getColumnIndex("id")),
                            contain.getString(contain.getColumnIndex("facts")),
                            contain.getString(contain.getColumnIndex("favourite"))));

                } while (contain.moveToNext());
            }
            contain.close();
            dbHelper.closeDataBase();
            // Only the returned rows, at most 20, are reordered, so the same query always gives
            // the same set in a different order.
            Collections.shuffle(tSearchList);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Results or the toast appear 1600 ms after the query ends, unless the screen has
            // been left by then.
            new Handler().postDelayed(() -> {
                if (!isAdded()) return;
                // When nothing matched, both the loader and the results stay hidden and a toast
                // reports it; the earlier adapter stays attached but is not visible.
                if (tSearchList.size() != 0) {
                    loaderLay.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    try {
                        // A new adapter replaces the one from any earlier search, so each search
                        // shows only its own results.
                        mAdapter = new FactsAdapter(tSearchList, getActivity(), 6);
                        searchList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                        searchList.setItemAnimator(new DefaultItemAnimator());
                        searchList.setAdapter(mAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loaderLay.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No status found.", Toast.LENGTH_SHORT).show();
                }
            }, 1600);
        }
    }
}
