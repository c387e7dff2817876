/*
 * Lists the facts the user has marked as favourite. onCreateView starts getDownAsync. Its
 * doInBackground opens the database, runs getFav, copies the rows into myFacts and closes the
 * helper. onPostExecute then shows emptyStatus when nothing matched and attaches FavouriteAdapter
 * in a single column. There is no loader or delay: the list appears as soon as the query finishes.
 */
package com.soltetix.citations.fragments;

import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.citations.R;
import com.soltetix.citations.adapters.FavouriteAdapter;
import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.model.FactsModel;

import java.util.ArrayList;

public class LikeFrag extends Fragment {

    RecyclerView tFavouriteList;
    FavouriteAdapter mAdapter;
    DBHelper dbHelper;
    Cursor contain;
    /**
     * Filled on the worker thread and read in onPostExecute; it is null until doInBackground has
     * run.
     */
    ArrayList<FactsModel> myFacts;
    LinearLayout emptyStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_like, container, false);
        emptyStatus= mView.findViewById(R.id.emptyStatus);
        tFavouriteList = mView.findViewById(R.id.favouriteList);
        tFavouriteList.setNestedScrollingEnabled(false);
        new getDownAsync().execute();
        return mView;
    }

    public class getDownAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper = new DBHelper(getActivity());
            try {
                // This only checks that the file opens; the query below uses the helper's own
                // handle.
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            // getFav matches favourite='yes' exactly, so rows holding "no" or any other string are
            // left out.
            contain = dbHelper.getFav();
            myFacts = new ArrayList<>();
            if (contain.moveToFirst()) {
                do {
                    myFacts.add(new FactsModel(contain.getInt(contain.getColumnIndex("id")),
                            contain.getString(contain.getColumnIndex("facts")),
                            contain.getString(contain.getColumnIndex("favourite"))));

                } while (contain.moveToNext());
            }
            // The cursor is closed before the helper, and the copied models remain usable after
            // both are closed.
            contain.close();
            dbHelper.closeDataBase();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The placeholder is shown for a null or empty list; the adapter is still attached
            // below, so an empty list replaces any earlier contents.
            if (myFacts!=null && myFacts.size()!=0){
                emptyStatus.setVisibility(View.GONE);
            }else {
                emptyStatus.setVisibility(View.VISIBLE);
            }

            try {
                // Any failure while building or attaching the adapter is printed and leaves the
                // list as it was.
                mAdapter = new FavouriteAdapter(myFacts, getActivity(), 6);
                tFavouriteList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                tFavouriteList.setItemAnimator(new DefaultItemAnimator());
                tFavouriteList.setAdapter(mAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
