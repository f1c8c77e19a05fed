/*
 * Parses each row of the "users" reply into a DataUserList and shows the rows through
 * AdapterUserlist. Every row needs all four keys; otherwise the whole list fails and ServerList
 * toasts the raw reply.
 */
package com.tellalin.perfectrecharge;

import com.tellalin.perfectrecharge.Adapter.AdapterUserlist;
import com.tellalin.perfectrecharge.Data.DataUserList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The users whose upline is this user. */
public class UserList extends ServerList {

    @Override
    protected String list() {
        return "users";
    }

    @Override
    protected void show(JSONArray rows) throws JSONException {
        List<DataUserList> data = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) data.add(new DataUserList(rows.getJSONObject(i)));
        recyclerView.setAdapter(new AdapterUserlist(this, data));
    }
}
