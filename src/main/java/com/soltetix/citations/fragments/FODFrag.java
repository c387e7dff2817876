/*
 * Shows one fact, picked by the id that SharedPrefs.getSODID returns, and lets the user favourite,
 * share, copy or send it, with a native ad below. onCreateView creates a DBHelper, loads the row
 * with getSOD into qte, and wires the click listeners, which all read that same model. The
 * favourite toggle writes through the helper and then updates qte and the icon. onDestroyView
 * closes the helper's handle.
 */
package com.soltetix.citations.fragments;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.soltetix.citations.R;
import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.model.FactsModel;
import com.soltetix.citations.util.AdManager;
import com.soltetix.citations.util.SharedPrefs;
import com.soltetix.citations.util.TextUtil;
import com.soltetix.citations.util.Utills;

public class FODFrag extends Fragment {

    LinearLayout share, copy, wapp;
    TextView factTV;
    /**
     * Kept for the whole view lifetime because the favourite toggle writes through it long after
     * onCreateView returns.
     */
    private DBHelper db;
    ImageView favIV;
    /**
     * The row on screen; the share, copy and send listeners read its text, and the toggle changes
     * its favourite value.
     */
    private FactsModel qte;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_fod, container, false);
        factTV = mView.findViewById(R.id.factTV);
        db = new DBHelper(getActivity());
        try {
            // openDatabase opens the file by path and closes it at once, so a missing database
            // file throws here before any query runs; the catch rethrows the same exception.
            db.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // getSOD appends the id to "WHERE ID = ", so only rows with that id come back; if there
        // are several, the loop keeps the last one read.
        Cursor contain = db.getSOD(SharedPrefs.getSODID(getActivity(), 1));
        if (contain.moveToFirst()) {
            do {
                qte = new FactsModel(contain.getInt(contain.getColumnIndex("id")),
                        contain.getString(contain.getColumnIndex("facts")),
                        contain.getString(contain.getColumnIndex("favourite")));
            } while (contain.moveToNext());
        }
        contain.close();
        favIV = mView.findViewById(R.id.favIV);
        // The icon follows the stored flag: exactly "no" gives the unpressed drawable, and any
        // other value gives the pressed one.
        if (qte.getFavourite().equals("no")) {
            favIV.setImageResource(R.drawable.unpress_download);
        } else {
            favIV.setImageResource(R.drawable.press_download);
        }
        favIV.setOnClickListener(view -> {
            // The toggle runs only when hasPermissions returns true. Otherwise the tap just
            // requests permissions.
            if (!Utills.hasPermissions(getActivity(), Utills.permissions)) {
                ActivityCompat.requestPermissions(getActivity(), Utills.permissions, Utills.perRequest);
            } else {
                // Database, model and icon change in the same branch, so the next tap reads the
                // new value and flips it back, for example "no" to "yes" to "no".
                if (qte.getFavourite().equals("no")) {
                    db.addToFavourite("yes", qte.getId());
                    qte.setFavourite("yes");
                    favIV.setImageResource(R.drawable.press_download);
                } else {
                    db.addToFavourite("no", qte.getId());
                    qte.setFavourite("no");
                    favIV.setImageResource(R.drawable.unpress_download);
                }
            }
        });
        factTV.setText(qte.getFacts());

        share = mView.findViewById(R.id.share);
        copy = mView.findViewById(R.id.copy);
        wapp = mView.findViewById(R.id.wapp);

        share.setOnClickListener((View v) -> TextUtil.shareStatus(getActivity(), qte.getFacts()));

        copy.setOnClickListener((View v) -> TextUtil.copyStatus(getActivity(), qte.getFacts()));

        wapp.setOnClickListener((View v) -> TextUtil.shareStatusWApp(getActivity(), qte.getFacts()));

        // When AdManager.isloadFbAd is false, loadNativeAd fills the container; otherwise
        // maxNativeSize sizes it first and createNativeAdMAX fills it.
        RelativeLayout adContainer = mView.findViewById(R.id.rl_native_ad);
        if (!AdManager.isloadFbAd) {
            AdManager.loadNativeAd(getActivity(), adContainer);
        } else {
            Utills.maxNativeSize(getActivity(), adContainer);
            AdManager.createNativeAdMAX(getActivity(), adContainer);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the handle that getSOD and addToFavourite opened through the helper.
        db.closeDataBase();
    }
}
