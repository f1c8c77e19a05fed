/*
 * Base of the transfer screens: it asks for the "credit" list, parses each row as a
 * DataTransferDetails and shows the rows through AdapterTransferDetails. AccountLog and
 * StockTransferHistory change only the list name and reuse this parsing and row layout.
 */
package com.tellalin.perfectrecharge;

import com.tellalin.perfectrecharge.Adapter.AdapterTransferDetails;
import com.tellalin.perfectrecharge.Data.DataTransferDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The transfers credited to this wallet, newest first. */
public class TransferDetails extends ServerList {

    @Override
    protected String list() {
        return "credit";
    }

    @Override
    protected void show(JSONArray rows) throws JSONException {
        List<DataTransferDetails> data = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) data.add(new DataTransferDetails(rows.getJSONObject(i)));
        recyclerView.setAdapter(new AdapterTransferDetails(this, data));
    }
}
