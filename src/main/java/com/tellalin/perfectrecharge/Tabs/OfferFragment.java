/*
 * Content of the full-screen offers dialog: it parses the JSON array passed in EXTRA_MESSAGE into
 * DataOffer items from each object's "desc" and "rs" fields and lists them in a RecyclerView
 * through AdapterOffer. The dialog controller is stored in a static field when the dialog is
 * created, so confirmAmount can later send a chosen amount back under RESULT_AMOUNT to the
 * dialog's confirm listener. The discard button closes the dialog; onConfirmClick only returns
 * true and does not call confirm itself.
 */
package com.tellalin.perfectrecharge.Tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.franmontiel.fullscreendialog.FullScreenDialogContent;
import com.franmontiel.fullscreendialog.FullScreenDialogController;
import com.tellalin.perfectrecharge.Adapter.AdapterOffer;
import com.tellalin.perfectrecharge.Data.DataOffer;
import com.tellalin.perfectrecharge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferFragment extends Fragment implements FullScreenDialogContent {
    /**
     * Static so confirmAmount can run without an instance; it holds the controller of the most
     * recently created dialog and must be set before confirmAmount is called.
     */
    public static FullScreenDialogController dialogController;
    public static final String RESULT_AMOUNT = "RESULT_AMOUNT";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offer_fragment, container, false);
    }

    @Override
    public void onDialogCreated(FullScreenDialogController dialogController) {
        OfferFragment.dialogController = dialogController;
    }


    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    @Override@SuppressLint("StringFormatInvalid")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        List<DataOffer> offers = new ArrayList<>();
        //Retriving Json Data And Setting Into DataOffer
        try {
            // getView is available here because onCreateView has already returned the layout; a
            // missing "desc" or "rs" key in any item stops the whole list from being shown and the
            // exception text appears as a toast.
            JSONArray jsonArray = new JSONArray(getArguments().getString(EXTRA_MESSAGE));
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DataOffer offer = new DataOffer();
                offer.Description = jsonObject.getString("desc");
                offer.Amount = jsonObject.getString("rs");
                offers.add(offer);
            }
            RecyclerView recyclerView = getView().findViewById(R.id.inboxlist);
            AdapterOffer adapter = new AdapterOffer(getActivity(), offers);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        }catch (JSONException e){
            Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onDiscardClick(FullScreenDialogController dialogController) {
        dialogController.discard();
        return true;
    }

    /**
     * Delivers the amount through the stored controller, which passes the bundle to the confirm
     * listener; Mobile's onConfirm reads it under RESULT_AMOUNT.
     */
    public static void confirmAmount(String result) {
        Bundle confirmationData = new Bundle();
        confirmationData.putString(RESULT_AMOUNT, result);
        dialogController.confirm(confirmationData);
    }

    @Override
    public boolean onConfirmClick(FullScreenDialogController dialogController) {
        return true;
    }
}
