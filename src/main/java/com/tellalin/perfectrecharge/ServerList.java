/*
 * Template for list screens. onCreate checks the session, posts a list request naming list() with
 * the stored credentials, parses the reply as a JSON array and hands it to show(). Subclasses
 * supply only those two methods. show runs on the main thread after the reply arrives, so it may
 * set views or replace the layout.
 */
package com.tellalin.perfectrecharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tellalin.perfectrecharge.Adapter.AdapterDeafult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/** A screen that asks the server for one of the logged-in user's lists and shows its rows. */
public abstract class ServerList extends AppCompatActivity {
    /**
     * Set up in onCreate before the request is sent, so show can give it an adapter; a subclass
     * that lays out its own view leaves it unused.
     */
    RecyclerView recyclerView;

    /** The name of the list that the server is asked for. */
    protected abstract String list();

    protected abstract void show(JSONArray rows) throws JSONException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        UserSessionManager session = new UserSessionManager(getApplicationContext());
        // Returning stops the request when Login has been opened instead.
        if (session.checkLogin()) { finish(); return; }
        HashMap<String, String> user = session.getUserDetails();
        HashMap<String, String> params = new HashMap<>();
        params.put("list", list());
        Volley.newRequestQueue(this).add(new UserRequest(AdapterDeafult.LIST, params, user.get("name"), user.get("password"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            show(new JSONArray(response));
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Some Error Happen While Loading", Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
