package com.tellalin.perfectrecharge;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tellalin.perfectrecharge.Adapter.AdapterDeafult;

import java.util.HashMap;
import java.util.Map;

/** Posts a user's credentials, with any further fields, to the recharge server. */
public class UserRequest extends StringRequest {
    private final Map<String, String> params;

    /** Asks the server for the account's details: name, UID, balance, type and today's totals. */
    public UserRequest(String username, String password, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(AdapterDeafult.LOGIN, new HashMap<String, String>(), username, password, listener, errorListener);
    }

    public UserRequest(String url, Map<String, String> params, String username, String password,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        params.put("username", username);
        params.put("password", password);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
