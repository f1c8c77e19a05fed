/*
 * Shows recent transaction records in a RecyclerView, one row per DataLast20 in the list given to
 * the constructor. onCreateViewHolder inflates container_last20, and MyHolder caches its views.
 * onBindViewHolder fills those views, colours the status badge by its status text and loads an
 * operator icon named after the service. A long press on a row opens a complaint dialog prefilled
 * with that row's mobile, amount and transaction id. Confirming the dialog builds a one-line
 * message and passes it, with the stored session name and password, to CRequest.
 */
package com.tellalin.perfectrecharge.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.perfectrecharge.Data.DataLast20;
import com.tellalin.perfectrecharge.R;
import com.tellalin.perfectrecharge.UserSessionManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdapterLast20 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Defaults to an empty list, but the constructor replaces it with the caller's list itself
     * rather than a copy.
     */
    private List<DataLast20> data = Collections.emptyList();
    /**
     * Kept for colour lookups, the drawable lookup by name and building the complaint dialog.
     */
    private Context context;


    public AdapterLast20(Context context, List<DataLast20> data){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = inflater.inflate(R.layout.container_last20, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyHolder myHolder= (MyHolder) holder;
        final DataLast20 current = data.get(position);

        myHolder.TransID.setText("Transaction Id "+current.TranscationId);
        myHolder.Date.setText(current.Date);
        myHolder.Number.setText("Number "+current.Mobile);
        myHolder.SN.setText("Ref. Id "+current.SN);
        myHolder.Status.setText(current.Status);
        // A fixed .00 is appended to Amount, so an Amount of 250 reads as "₹ 250.00" with the
        // rupee sign.
        myHolder.Amount.setText("\u20B9 " + current.Amount + ".00");
        myHolder.Amount.setTextColor(ContextCompat.getColor(context, R.color.blue));

        // Status picks the badge drawable. Success is green, WaitingResponse and Processing are
        // blue, and NotProceed and ProcessFailed are yellow. Any other text, including a differing
        // case, gets failed_status. Status must be non-null because equals is called on it.
        if(current.Status.equals("Success"))
        {
            myHolder.Status.setBackgroundResource(R.drawable.rounded_green1);
        }
        else if (current.Status.equals("WaitingResponse"))
        {
            myHolder.Status.setBackgroundResource(R.drawable.rounded_blue);
        }
        else if (current.Status.equals("Processing"))
        {
            myHolder.Status.setBackgroundResource(R.drawable.rounded_blue);
        }
        else if (current.Status.equals("NotProceed"))
        {
            myHolder.Status.setBackgroundResource(R.drawable.rounded_yellow);
        }
        else if (current.Status.equals("ProcessFailed"))
        {
            myHolder.Status.setBackgroundResource(R.drawable.rounded_yellow);
        }
        else
        {
            myHolder.Status.setBackgroundResource(R.drawable.failed_status);
        }

        // The icon name is the lowercased first word of Service, so a Service of "Abc Prepaid"
        // looks up the drawable abc. getIdentifier returns 0 when no drawable has that name.
        String serviceName = current.Service.toLowerCase();
        String[] separated = serviceName.split(" ");
        serviceName = separated[0];
        int resID = context.getResources().getIdentifier(serviceName , "drawable", context.getPackageName());
        myHolder.Opretor.setImageResource(resID);

        // The listener is attached again on every bind, so the dialog uses the record currently
        // bound to this recycled row, which it captures as current.
        myHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                View compview = LayoutInflater.from(context).inflate(R.layout.dialog_rc_comp, v.findViewById(android.R.id.content), false);
                builder.setView(compview);

                // show() both builds and displays the dialog. The returned instance is kept so the
                // confirm and cancel handlers can close it.
                final AlertDialog dialog = builder.show();

                final EditText cmobile = compview.findViewById(R.id.c_mobilenumber);
                final EditText camount = compview.findViewById(R.id.c_amount);
                final EditText ctrxid = compview.findViewById(R.id.c_TrxID);
                final EditText cremark = compview.findViewById(R.id.c_Remarks);
                final ImageView operatore = compview.findViewById(R.id.c_opretor);
                Button confirm = compview.findViewById(R.id.confirm_btn);
                Button cancel = compview.findViewById(R.id.cancel_btn);

                // These fields are only prefilled and stay editable, so the complaint uses
                // whatever they hold when confirm is pressed.
                cmobile.setText(current.Mobile);
                camount.setText(current.Amount + "" );
                ctrxid.setText(current.TranscationId);

                // Repeats the row's icon lookup for the dialog's operator image.
                String serviceName = current.Service.toLowerCase();
                String[] separated = serviceName.split(" ");
                serviceName = separated[0];
                int resID = context.getResources().getIdentifier(serviceName , "drawable", context.getPackageName());
                operatore.setImageResource(resID);

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A remark is required. Blank or whitespace-only input puts an error on
                        // the field and leaves the dialog open.
                        if(cremark.getText().toString().trim().equals(""))
                        {
                            cremark.setError("This Field Is Cannot Empty");
                            return;
                        }
                        sendComplaint();
                    }

                    // Reads the saved name and password from UserSessionManager and closes the
                    // dialog. It then joins the four fields with single spaces after a "CS: "
                    // prefix and passes the credentials and message to a new CRequest. For
                    // example, mobile 9000000000, amount 199, id T55 and remark late give "CS:
                    // 9000000000 199 T55 late".
                    private void sendComplaint() {
                        UserSessionManager session = new UserSessionManager(context.getApplicationContext());
                        HashMap<String, String> user = session.getUserDetails();
                        String userName = user.get("name");
                        String password = user.get("password");
                        dialog.cancel();
                        String msg = "CS: " + cmobile.getText().toString() + " "
                                + camount.getText().toString() + " "
                                + ctrxid.getText().toString() + " "
                                + cremark.getText().toString();
                        CRequest request = new CRequest(context);
                        request.execute(userName, password, msg);
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each row view once per inflated item, so binding only sets values.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        TextView TransID, Date, Number, SN, Status, Amount;
        ImageView Opretor;

        public MyHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.rlayout);
            Opretor = itemView.findViewById(R.id.Opretor);
            TransID = itemView.findViewById(R.id.tv_transid);
            Date = itemView.findViewById(R.id.tv_date);
            Number = itemView.findViewById(R.id.tv_number);
            Amount = itemView.findViewById(R.id.tv_amount);
            Status = itemView.findViewById(R.id.tv_status);
            SN = itemView.findViewById(R.id.tv_sn);
        }
    }
}
