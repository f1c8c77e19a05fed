/*
 * Mobile recharge form tab: the user types a number, picks an operator from a grid dialog and
 * enters an amount, and the buy button checks the login, requires a non-empty number and amount,
 * then starts Confirmation with the form values plus the session's name and password as extras.
 * Whenever the number is exactly 10 characters long and an operator is set, an AsyncFetch task
 * requests offers over HTTP GET, and its result decides what tapping the "best" view does: it
 * either opens a full-screen OfferFragment dialog or shows a "no offers" alert. A chosen offer
 * comes back through onConfirm, which fills the amount field. Each new fetch trigger cancels the
 * task held in the shared fetch field before it starts another. The radio group switches the
 * operator picker between the regular and special lists by installing a new focus listener.
 */
package com.tellalin.perfectrecharge.Tabs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.franmontiel.fullscreendialog.FullScreenDialogFragment;
import com.tellalin.perfectrecharge.Adapter.AdapterDeafult;
import com.tellalin.perfectrecharge.Confirmation;
import com.tellalin.perfectrecharge.OpListGrid;
import com.tellalin.perfectrecharge.R;
import com.tellalin.perfectrecharge.UserSessionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the confirm and discard listener of the offers dialog, so a dialog that survives
 * recreation can be wired back to this fragment in onCreateView.
 */
public class Mobile extends Fragment implements FullScreenDialogFragment.OnConfirmListener,FullScreenDialogFragment.OnDiscardListener {
    EditText mobileNumber, Amount,Opretor;
    GridView gridView;
    View viewInflated;
     /**
      * Regular operator names; entry i pairs with imageId[i], and a grid click position indexes
      * straight into this array, so both arrays must keep the same length and order.
      */
     String opname[]= {"Airtel", "Bsnl", "Docomo", "Idea", "Jio", "Telenor", "Vodafone"};
     int imageId[] = {R.drawable.airtel, R.drawable.bsnl, R.drawable.docomo, R.drawable.idea, R.drawable.jio, R.drawable.telenor, R.drawable.vodafone};

    /**
     * Special-plan operators used while the special radio button is checked; they are paired with
     * imageId1 in the same way, four entries each.
     */
    String opname1[]= {"Bsnl Special", "Docomo Special","Jio Prime" ,"Telenor Special",};
    int imageId1[] = {R.drawable.bsnl, R.drawable.docomo, R.drawable.jio, R.drawable.telenor};

    /**
     * Tappable view revealed when a fetch finishes; each onPostExecute replaces its click action
     * with one that matches that fetch's result.
     */
    TextView best;
    /**
     * Public and shown under dialogTag so the fragment manager can hand it back after the activity
     * is recreated.
     */
    public FullScreenDialogFragment dialogFragment;
    String dialogTag = "dialog";
    Button brecharge;
    ProgressBar progressBar;
    /**
     * Most recently started offers task, kept so the next trigger can cancel it first.
     */
    AsyncFetch fetch;
    RadioGroup rgroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_mobile, container, false);

        mobileNumber = view.findViewById(R.id.etmobile);
        Amount = view.findViewById(R.id.etamount);
        Opretor = view.findViewById(R.id.et_opretor);
        brecharge = view.findViewById(R.id.brecharge);
        best = view.findViewById(R.id.best);
        progressBar = view.findViewById(R.id.pd_load);


        // On recreation the offers dialog may still be registered under dialogTag, so its confirm
        // and discard listeners are set again to this instance; on first creation there is nothing
        // to look up.
        if (savedInstanceState != null) {
            dialogFragment = (FullScreenDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(dialogTag);
            if (dialogFragment != null){
                dialogFragment.setOnConfirmListener(this);
                dialogFragment.setOnDiscardListener(this);
            }
        }

        // Watching the number lets an offer fetch start as soon as it reaches 10 characters and
        // stop when it leaves that length.
        mobileNumber.addTextChangedListener(mTextEditorWatcher);

        //Create an Object for Adapter
        final OpListGrid adapter = new OpListGrid(getActivity(),opname,imageId);
        mobileNumber.requestFocus();
        // The operator field acts as a picker: gaining focus opens a dialog holding the regular
        // operator grid.
        Opretor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    best.setVisibility(View.GONE);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Inflated without attaching to a parent; the dialog takes the view through
                    // setView.
                    viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_opretorlist, view.findViewById(android.R.id.content),false);
                    gridView = viewInflated.findViewById(R.id.grid);
                    gridView.setAdapter(adapter);
                    builder.setView(viewInflated);
                    builder.setCancelable(true);
                    // Cancelling clears focus so the next tap on the field gains focus again and
                    // reopens the picker, since the listener only acts on gaining focus.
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
                            // The position maps directly into opname because the adapter was built
                            // from the same array.
                            Opretor.setText(opname[position]);
                            // Focus moves to the first field that still needs input: the number if
                            // it is empty, otherwise the amount.
                            if(mobileNumber.getText().toString().equals("")){
                                mobileNumber.requestFocus();
                            }else{
                                Amount.requestFocus();
                            }
                            Opretor.clearFocus();
                            alertDialog.dismiss();
                            // Same trigger rule as the text watcher: with an operator set and a
                            // number of exactly 10 characters a fetch starts; with 9 or 11
                            // characters any running fetch is cancelled and both the spinner and
                            // the best view are hidden.
                            if(!Opretor.getText().toString().equals("") && !(mobileNumber.getText().length()!=10)) {
                                progressBar.setVisibility(View.VISIBLE);
                                best.setVisibility(View.GONE);
                                // Cancelling the earlier task first means a stale response for a
                                // previous number or operator is meant not to reach onPostExecute.
                                if (fetch != null) fetch.cancel(true);
                                (fetch = new AsyncFetch()).execute();
                            }else{
                                if (fetch != null) fetch.cancel(true);
                                best.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });



        rgroup = view.findViewById(R.id.rd_group);
        //Buy Button Click Event Intent
        brecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User Session Manager Class For Userdetails
                UserSessionManager session = new UserSessionManager(getActivity().getApplicationContext());
                // Check Login Status
                if (session.checkLogin()) { getActivity().finish(); return; }



                // Name and password come from the stored session rather than the form and are
                // passed on with the recharge details.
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
                    // The extra keys here, including the spelling "opretor", are what the
                    // Confirmation activity receives.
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


        // Switching plan type clears the chosen operator, which may not exist in the other list,
        // and replaces the operator field's focus listener, because a view keeps only one such
        // listener.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgroup, int checkedBtn) {
                switch (checkedBtn) {
                    // Regular plans: reinstalls a picker that behaves like the one set up above,
                    // using the regular adapter and opname.
                    case R.id.rd_recharge:
                        Opretor.setText("");
                        mobileNumber.requestFocus();
                        Opretor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if(hasFocus){
                                    best.setVisibility(View.GONE);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_opretorlist, view.findViewById(android.R.id.content),false);
                                    gridView = viewInflated.findViewById(R.id.grid);
                                    gridView.setAdapter(adapter);
                                    builder.setView(viewInflated);
                                    builder.setCancelable(true);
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
                                            Opretor.setText(opname[position]);
                                            if(mobileNumber.getText().toString().equals("")){
                                                mobileNumber.requestFocus();
                                            }else{
                                                Amount.requestFocus();
                                            }
                                            Opretor.clearFocus();
                                            alertDialog.dismiss();
                                            if(!Opretor.getText().toString().equals("") && !(mobileNumber.getText().length()!=10)) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                best.setVisibility(View.GONE);
                                                if (fetch != null) fetch.cancel(true);
                                                (fetch = new AsyncFetch()).execute();
                                            }else{
                                                if (fetch != null) fetch.cancel(true);
                                                best.setVisibility(View.GONE);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    // Special plans: builds a grid over opname1 and imageId1, and the click
                    // handler reads opname1 so the position matches this grid.
                    case R.id.rd_special:
                        final OpListGrid adapter1 = new OpListGrid(getActivity(),opname1,imageId1);
                        Opretor.setText("");
                        mobileNumber.requestFocus();
                        Opretor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if(hasFocus){
                                    best.setVisibility(View.GONE);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    // A local view is used here, so viewInflated keeps whatever
                                    // the regular picker last inflated.
                                    View viewInflated1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_opretorlist, view.findViewById(android.R.id.content),false);
                                    gridView = viewInflated1.findViewById(R.id.grid);
                                    gridView.setAdapter(adapter1);
                                    builder.setView(viewInflated1);
                                    builder.setCancelable(true);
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
                                            Opretor.setText(opname1[position]);
                                            if(mobileNumber.getText().toString().equals("")){
                                                mobileNumber.requestFocus();
                                            }else{
                                                Amount.requestFocus();
                                            }
                                            Opretor.clearFocus();
                                            alertDialog.dismiss();
                                            if(!Opretor.getText().toString().equals("") && !(mobileNumber.getText().length()!=10)) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                best.setVisibility(View.GONE);
                                                if (fetch != null) fetch.cancel(true);
                                                (fetch = new AsyncFetch()).execute();
                                            }else{
                                                if (fetch != null) fetch.cancel(true);
                                                best.setVisibility(View.GONE);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }
        });
        return view;
    }



    /**
     * Runs on every edit of the number, so typing the tenth character starts a fetch and deleting
     * one cancels it.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length is compared as text, so "10" matches exactly 10 characters; any other
            // length, including 11, cancels the running fetch and hides both indicators.
            String ltr = String.valueOf(s.length());
            if (ltr.equals("10") && !Opretor.getText().toString().equals("")) {
                progressBar.setVisibility(View.VISIBLE);
                best.setVisibility(View.GONE);
                if (fetch != null) fetch.cancel(true);
                (fetch = new AsyncFetch()).execute();
            } else {
                if (fetch != null) fetch.cancel(true);
                best.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Called when the offers dialog confirms; OfferFragment.confirmAmount packs the chosen amount
     * under RESULT_AMOUNT, and it is copied into the amount field here.
     */
    @Override
    public void onConfirm(@Nullable Bundle result) {
            Amount.setText(result.getString(OfferFragment.RESULT_AMOUNT));    }

    @Override
    public void onDiscard() {

    }




    /**
     * Reads the number and operator straight from the fields instead of from execute parameters,
     * and returns either the response body or an error text; onPostExecute tells them apart only
     * by whether the text parses as a JSON array.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(getActivity());
        HttpURLConnection conn;
        URL url = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            pdLoading.setIcon(R.mipmap.ic_launcher);
            pdLoading.setTitle("Loading");
            pdLoading.setMessage("  Please Wait....");
            pdLoading.setCancelable(false);

        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // Spaces in the operator are written as %20, so "Jio Prime" becomes Jio%20Prime;
                // the number is appended exactly as typed.
                url = new URL(AdapterDeafult.OFFERS+mobileNumber.getText().toString()+"&Opretor="+Opretor.getText().toString().replace(" ", "%20")+"&Server=PerfectRecharge");


            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Every failure path returns the exception text, which then fails JSON parsing and
                // leads to the no-offers alert.
                return e.toString();
            }
            try {
                conn = (HttpURLConnection) url.openConnection();
                // Waits up to 15 seconds to connect and 10 seconds for data before an IOException
                // ends the task.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoOutput(false);
            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            }

            try {
                // Reading the response code sends the request, so network errors surface in this
                // try block.
                int response_code = conn.getResponseCode();
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // Lines are joined without separators; a JSON body stays parseable because raw
                    // line breaks in it can only sit between tokens.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    // Pass data to onPostExecute method
                    return (result.toString());
                } else {
                    // Any status other than 200 becomes the literal "unsuccessful", which is not
                    // JSON and so gives the no-offers alert.
                    return ("unsuccessful");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                // Runs on every exit from this block, including the early returns and exceptions.
                conn.disconnect();
            }
        }
        @Override
        protected void onPostExecute(final String result) {
            // On the UI thread the spinner is hidden and the best view shown for every result;
            // only the click action set below differs.
            best.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                // An empty array is sent to the same catch as a parse failure, so both give the
                // no-offers alert.
                if (jsonArray.length() == 0) throw new JSONException("No offers");
                for (int i = 0; i< jsonArray.length(); i++){
                    // The raw JSON text is passed to OfferFragment as its EXTRA_MESSAGE argument,
                    // and the dialog is built only when the view is tapped.
                    best.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(OfferFragment.EXTRA_MESSAGE, result);
                            dialogFragment = new FullScreenDialogFragment.Builder(getContext())
                                    .setTitle("Best Offers")
                                    .setOnConfirmListener(Mobile.this)
                                    .setOnDiscardListener(Mobile.this)
                                    .setContent(OfferFragment.class, bundle)
                                    .build();

                            // Shown under dialogTag so onCreateView can find it again after
                            // recreation.
                            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogTag);
                        }
                    });
                }
            }catch (JSONException e){
                // Covers unparseable text, error strings from doInBackground and empty arrays
                // alike.
                best.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new android.support.v7.app.AlertDialog.Builder(getActivity())
                                .setMessage("No Offers Found Or Your Select Wrong Opretor Pls Try Again Later")
                                .setNegativeButton("Close", null)
                                .create().show();
                    }
                });
            }

        }
    }
}
