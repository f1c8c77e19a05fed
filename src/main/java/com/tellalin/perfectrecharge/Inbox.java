/*
 * Shows the inbox rows as plain text. Each array element is read as a string, and the ListView
 * built from them replaces ServerList's whole layout, so the inherited RecyclerView goes unused
 * here.
 */
package com.tellalin.perfectrecharge;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The server's answers to this user's requests, newest first, one line each. */
public class Inbox extends ServerList {

    @Override
    protected String list() {
        return "inbox";
    }

    @Override
    protected void show(JSONArray rows) throws JSONException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) lines.add(rows.getString(i));
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(listView);
    }
}
