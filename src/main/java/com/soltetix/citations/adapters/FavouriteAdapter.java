package com.soltetix.citations.adapters;

import android.content.Context;

import com.soltetix.citations.model.FactsModel;

import java.util.ArrayList;

/**
 * The favourites' rows: a fact taken out of favourites also leaves the list.
 */
public class FavouriteAdapter extends FactsAdapter {

    public FavouriteAdapter(ArrayList<FactsModel> factsList, Context context, int adSpacing) {
        super(factsList, context, adSpacing);
    }

    @Override
    protected void onFavouriteChanged(int position, FactsModel fact) {
        if (fact.getFavourite().equals("no")) {
            factsList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
