/*
 * Binds a list of FactsModel rows into RecyclerView rows that reuse the Today screen's layout, so
 * each row has the quote, a favourite icon, three text actions and an ad space. A favourite click
 * writes the flag through DBHelper, updates the model and the icon, then calls onFavouriteChanged,
 * which does nothing here and lets subclasses react to the stored change. Share, copy and WhatsApp
 * hand the row's quote to TextUtil.
 */
package com.soltetix.citations.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.citations.R;
import com.soltetix.citations.db.DBHelper;
import com.soltetix.citations.model.FactsModel;
import com.soltetix.citations.util.AdManager;
import com.soltetix.citations.util.KSUtil;
import com.soltetix.citations.util.TextUtil;

import java.util.ArrayList;

/**
 * Shows each fact with the same actions as FODFrag. Every adSpacing-th row also shows a native ad.
 */
public class FactsAdapter extends RecyclerView.Adapter<FactsAdapter.FactHolder> {

    /**
     * The caller's list is stored by reference, not copied, so a subclass that removes rows
     * changes the same list the caller holds.
     */
    protected final ArrayList<FactsModel> factsList;
    private final Context context;
    /**
     * Must not be zero, because the ad test in onBindViewHolder takes a remainder by it.
     */
    private final int adSpacing;
    private final DBHelper db;

    public FactsAdapter(ArrayList<FactsModel> factsList, Context context, int adSpacing) {
        this.factsList = factsList;
        this.context = context;
        this.adSpacing = adSpacing;
        this.db = new DBHelper(context);
    }

    @Override
    public FactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Today screen's layout is inflated for each row, so every id that FactHolder looks up
        // comes from it.
        return new FactHolder(LayoutInflater.from(context).inflate(R.layout.frag_fod, parent, false));
    }

    @Override
    public void onBindViewHolder(FactHolder holder, int position) {
        FactsModel fact = factsList.get(position);
        holder.factTV.setText(fact.getFacts());
        holder.favIV.setImageResource(fact.getFavourite().equals("no")
                ? R.drawable.unpress_download : R.drawable.press_download);
        holder.favIV.setOnClickListener(view -> {
            KSUtil.Bounce(context, holder.favIV);
            // As in FODFrag: the database row first, then the model and the icon.
            if (fact.getFavourite().equals("no")) {
                db.addToFavourite("yes", fact.getId());
                fact.setFavourite("yes");
                holder.favIV.setImageResource(R.drawable.press_download);
            } else {
                db.addToFavourite("no", fact.getId());
                fact.setFavourite("no");
                holder.favIV.setImageResource(R.drawable.unpress_download);
            }
            db.closeDataBase();
            // The position is read at click time rather than taken from the bind, because a
            // removal shifts the rows after it without rebinding them.
            onFavouriteChanged(holder.getBindingAdapterPosition(), fact);
        });
        holder.share.setOnClickListener(v -> TextUtil.shareStatus(context, fact.getFacts()));
        holder.copy.setOnClickListener(v -> TextUtil.copyStatus(context, fact.getFacts()));
        holder.wapp.setOnClickListener(v -> TextUtil.shareStatusWApp(context, fact.getFacts()));

        // Ads go on rows whose one-based number is a multiple of adSpacing: with adSpacing 11,
        // position 10 gives 11 % 11 == 0 and shows an ad, while position 0 gives 1 and hides it.
        if ((position + 1) % adSpacing == 0) {
            holder.adContainer.setVisibility(View.VISIBLE);
            AdManager.loadNativeAd(context, holder.adContainer);
        } else {
            // Needed because holders are recycled: a holder that last showed an ad would keep it
            // visible on a plain row.
            holder.adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a row's favourite is toggled and stored.
     */
    protected void onFavouriteChanged(int position, FactsModel fact) {
    }

    @Override
    public int getItemCount() {
        return factsList.size();
    }

    /**
     * Looks each child view up once per inflated row, so binding only sets values.
     */
    static class FactHolder extends RecyclerView.ViewHolder {
        final TextView factTV;
        final ImageView favIV;
        final LinearLayout share, copy, wapp;
        final RelativeLayout adContainer;

        FactHolder(View itemView) {
            super(itemView);
            factTV = itemView.findViewById(R.id.factTV);
            favIV = itemView.findViewById(R.id.favIV);
            share = itemView.findViewById(R.id.share);
            copy = itemView.findViewById(R.id.copy);
            wapp = itemView.findViewById(R.id.wapp);
            adContainer = itemView.findViewById(R.id.rl_native_ad);
        }
    }
}
