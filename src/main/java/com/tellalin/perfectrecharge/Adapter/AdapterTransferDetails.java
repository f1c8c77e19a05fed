/*
 * Lists wallet transfer records, one row per DataTransferDetails, using container_transferdetails
 * rows whose views MyHolder caches. onBindViewHolder writes the id, date and amount. It then
 * chooses the credit or debit wording and colour from the record's Type.
 */
package com.tellalin.perfectrecharge.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalin.perfectrecharge.Data.DataTransferDetails;
import com.tellalin.perfectrecharge.R;

import java.util.Collections;
import java.util.List;

public class AdapterTransferDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced in the constructor by the caller's list.
     */
    private List<DataTransferDetails> data = Collections.emptyList();
    /**
     * Needed to resolve the green and red colours during binding.
     */
    private Context context;

    public AdapterTransferDetails(Context context, List<DataTransferDetails> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.container_transferdetails, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyHolder myHolder= (MyHolder) holder;
        final DataTransferDetails current = data.get(position);

        myHolder.tv_TrxID.setText("Transaction Id "+current.TrxID);
        myHolder.tv_date.setText(current.Date);
        // A literal .00 is appended after the rupee sign and Amount, so 500 shows as "₹ 500.00".
        myHolder.tv_amount.setText("\u20B9 " + current.Amount + ".00");

        // Only the exact text Credite counts as a credit, shown in green with the other UID as the
        // source. Every other Type is treated as a debit and shown in red. Type must be non-null
        // because equals is called on it. Both branches set both colours, so a recycled holder
        // never keeps the previous row's colour.
        if(current.Type.equals("Credite"))
        {
            myHolder.tv_type.setText("Credite In Your Wallet");
            myHolder.tv_remark.setText("From UID -"+current.Dlkode);
            myHolder.tv_amount.setTextColor(ContextCompat.getColor(context, R.color.green));
            myHolder.tv_TrxID.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        else
        {
            myHolder.tv_type.setText("Debit From Your Wallet");
            myHolder.tv_remark.setText("By UID "+current.Dlkode);
            myHolder.tv_amount.setTextColor(ContextCompat.getColor(context, R.color.red));
            myHolder.tv_TrxID.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_TrxID, tv_date, tv_type, tv_amount, tv_remark;

        public MyHolder(View itemView) {
            super(itemView);
            tv_TrxID = itemView.findViewById(R.id.tv_TrxID);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_remark = itemView.findViewById(R.id.tv_remarks);
        }
    }

}
