package com.tellalin.perfectrecharge.Data;

import org.json.JSONException;
import org.json.JSONObject;

/** One downline user: name, balance, mobile number and wallet id (UID). */
public class DataUserList {
    public String dlusername, dlbalance, dlnumber, dlwalletid;

    public DataUserList(JSONObject json) throws JSONException {
        dlusername = json.getString("dlusername");
        dlbalance = json.getString("dlbalance");
        dlnumber = json.getString("dlnumber");
        dlwalletid = json.getString("dlwalletid");
    }
}
