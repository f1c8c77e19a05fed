/*
 * Reads each row of the reply as a DataLast20 and gives the list to AdapterLast20. A single row
 * with a missing key aborts the whole list, and ServerList toasts the raw reply instead.
 */
package com.tellalin.perfectrecharge;

import com.tellalin.perfectrecharge.Adapter.AdapterLast20;
import com.tellalin.perfectrecharge.Data.DataLast20;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The user's last 20 recharges, newest first. */
public class ServiceHistory extends ServerList {

    @Override
    protected String list() {
        return "last20";
    }

    @Override
    protected void show(JSONArray rows) throws JSONException {
        List<DataLast20> data = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) data.add(new DataLast20(rows.getJSONObject(i)));
        recyclerView.setAdapter(new AdapterLast20(this, data));
    }
}
