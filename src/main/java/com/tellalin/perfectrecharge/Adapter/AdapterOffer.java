/*
 * Shows offers as rows with a description and a rupee amount, one per DataOffer in the given list.
 * Rows are inflated from offer_layout. MyHolder caches the two text views and the tappable
 * container. onBindViewHolder fills them and attaches the tap handler.
 */
package com.tellalin.perfectrecharge.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.perfectrecharge.Data.DataOffer;
import com.tellalin.perfectrecharge.R;
import com.tellalin.perfectrecharge.Tabs.OfferFragment;

import java.util.List;

/**
 * Lists DataOffer entries. Tapping one hands its Amount to OfferFragment.confirmAmount.
 */
public class AdapterOffer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Has no default value, so the list passed to the constructor must be non-null for
     * getItemCount to work.
     */
    private List<DataOffer> data;

    public AdapterOffer(Context context, List<DataOffer> data){
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = inflater.inflate(R.layout.offer_layout,parent, false);
       return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       final MyHolder myHolder = (MyHolder) holder;
       final DataOffer current = data.get(position);

       myHolder.desc.setText(current.Description);
       myHolder.amount.setText("\u20B9 "+current.Amount);

       // The listener captures this position's DataOffer, so a recycled row reports the offer it
       // was most recently bound to.
       myHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           // This is a static call, so the adapter holds no reference to a fragment instance.
           OfferFragment.confirmAmount(current.Amount);

           }
       });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView desc, amount;
        LinearLayout linearLayout;

        public MyHolder(View itemView) {
            super(itemView);

            desc = itemView.findViewById(R.id.offer_description);
            amount = itemView.findViewById(R.id.offer_amount);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }
}
