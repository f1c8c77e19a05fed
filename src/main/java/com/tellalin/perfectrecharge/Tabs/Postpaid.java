/*
 * Postpaid bill form tab: a number field, an operator field that opens a grid dialog of postpaid
 * operators when it gains focus, an amount field and a buy button. The button checks the login
 * through UserSessionManager, requires a non-empty number and amount, and starts Confirmation with
 * the number, operator, amount and the session's name and password as extras, using the same keys
 * as the Mobile tab. No offers are fetched for this form.
 */
package com.tellalin.perfectrecharge.Tabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.tellalin.perfectrecharge.Confirmation;
import com.tellalin.perfectrecharge.OpListGrid;
import com.tellalin.perfectrecharge.R;
import com.tellalin.perfectrecharge.UserSessionManager;

import java.util.HashMap;

public class Postpaid extends Fragment {
    EditText mobileNumber,Amount,Opretor;
    GridView gridView;
        View viewInflated;


    /**
     * Postpaid operator names; entry i pairs with opimage[i], and a grid click position indexes
     * into this array, so both must keep the same length and order.
     */
    String opname[] ={"Airtel Postpaid","Bsnl Postpaid","Docomo Postpaid","Idea Postpaid","Vodafone Postpaid"};
    int opimage[] = {R.drawable.airtel, R.drawable.bsnl,R.drawable.docomo,R.drawable.idea,R.drawable.vodafone};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.tab_postpaid, container, false);
        mobileNumber= view.findViewById(R.id.etmobile);
        Amount= view.findViewById(R.id.etamount);
        Opretor= view.findViewById(R.id.et_opretor);
        Button brecharge= view.findViewById(R.id.brecharge);

        // A single adapter serves every opening of the picker, since the operator list never
        // changes on this tab.
        final OpListGrid adapter = new OpListGrid(getActivity(), opname, opimage);
        mobileNumber.requestFocus();
            // Gaining focus on the operator field opens the picker dialog; losing focus does
            // nothing.
            Opretor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // Inflated without attaching to a parent; the dialog takes the view
                        // through setView.
                        viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_opretorlist, view.findViewById(android.R.id.content),false);
                        gridView = viewInflated.findViewById(R.id.grid);
                        gridView.setAdapter(adapter);
                        builder.setView(viewInflated);
                        builder.setCancelable(true);
                        // Cancelling clears focus so a later tap on the field gains focus again
                        // and reopens the picker.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                Opretor.clearFocus();
                            }
                        });
                        final AlertDialog alertDialog =  builder.show();
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position maps directly into opname because the adapter was
                                // built from the same array.
                                Opretor.setText(opname[position]);
                                // Focus moves to the number if it is still empty, otherwise to the
                                // amount.
                                if(mobileNumber.getText().toString().equals("")){
                                    mobileNumber.requestFocus();
                                }else{
                                    Amount.requestFocus();
                                }
                                Opretor.clearFocus();
                                alertDialog.dismiss();
                            }
                        });
                    }
                }
            });

        //Button Event For Intent To Confirmation Screen
        brecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User Session Manager Class For Userdetails
                UserSessionManager session = new UserSessionManager(getActivity().getApplicationContext());
                // Check Login Status
                if (session.checkLogin()) { getActivity().finish(); return; }



                // Name and password come from the stored session rather than the form and are
                // passed on with the bill details.
                HashMap<String, String> user = session.getUserDetails();
                // get name
                String name = user.get("name");
                // get password
                String password = user.get("password");

                String recharge = mobileNumber.getText().toString();
                String amount = Amount.getText().toString();
                String operator = Opretor.getText().toString();

                // Error Will Show When Mobile Number Is Empty
                if(mobileNumber.getText().toString().trim().equals("")){
                    mobileNumber.setError("Number Is Required");
                }
                // Error Will Show When Amount Is Empty
                else if(Amount.getText().toString().trim().equals("")){
                    Amount.setError("Amount Is Required");
                }
                // Otherwise Intent On Transaction Confirmation Page
                else{
                    // The extra keys, including the spelling "opretor", match those the Mobile tab
                    // sends to Confirmation.
                    Intent i = new Intent(getContext(), Confirmation.class);
                    i.putExtra("mobile", recharge);
                    i.putExtra("opretor", operator);
                    i.putExtra("amount", amount);
                    i.putExtra("username", name);
                    i.putExtra("password", password);
                    startActivity(i);
                }
            }
        });
        return view;
    }
}
