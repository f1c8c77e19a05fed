/*
 * Lists users with name, rupee balance, mobile number and wallet id, one row per DataUserList.
 * Rows come from container_userlist, and MyHolder looks up their text views once. Binding only
 * sets text, and no click handling is attached.
 */
package com.tellalin.perfectrecharge.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalin.perfectrecharge.Data.DataUserList;
import com.tellalin.perfectrecharge.R;

import java.util.Collections;
import java.util.List;

public class AdapterUserlist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Defaults to empty, but the constructor replaces it with the caller's list.
     */
    private List<DataUserList> data = Collections.emptyList();

    public AdapterUserlist(Context context, List<DataUserList> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.container_userlist, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyHolder myHolder= (MyHolder) holder;
        final DataUserList current = data.get(position);

        myHolder.dl_username.setText(current.dlusername);
        // The balance gets only a rupee sign prefix. Unlike the transaction adapters, no .00 is
        // appended.
        myHolder.dl_balance.setText("\u20B9 "+current.dlbalance);
        myHolder.dl_number.setText("Mobile No : "+current.dlnumber);
        myHolder.dl_walletid.setText("Wallet ID :    "+current.dlwalletid);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the four text views so each bind skips findViewById.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView dl_username, dl_balance, dl_number, dl_walletid;

        public MyHolder(View itemView) {
            super(itemView);
            dl_username = itemView.findViewById(R.id.dlusername);
            dl_balance = itemView.findViewById(R.id.dlbalance);
            dl_number = itemView.findViewById(R.id.dlnumber);
            dl_walletid = itemView.findViewById(R.id.dlwalletid);
        }
    }
}
