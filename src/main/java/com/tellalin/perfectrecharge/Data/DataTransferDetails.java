package com.tellalin.perfectrecharge.Data;

import org.json.JSONException;
import org.json.JSONObject;

/** One wallet transfer; Type is "Credite" for money in, Dlkode the other wallet's UID. */
public class DataTransferDetails {
    public String TrxID, Date, Type, Dlkode;
    public int Amount;

    public DataTransferDetails(JSONObject json) throws JSONException {
        TrxID = json.getString("TrxID");
        Date = json.getString("Date");
        Type = json.getString("Type");
        Dlkode = json.getString("Dlkode");
        Amount = json.getInt("Amount");
    }
}
