/*
 * Copies one JSON object into public fields. Every key is required, since getString and getInt
 * throw JSONException when a key is missing, and getInt also fails on a non-numeric Amount.
 */
package com.tellalin.perfectrecharge.Data;

import org.json.JSONException;
import org.json.JSONObject;

/** One recharge as the server lists it; Service is the operator's name. */
public class DataLast20 {
    public String TranscationId, Date, Mobile, SN, Status, Service;
    public int Amount;

    public DataLast20(JSONObject json) throws JSONException {
        TranscationId = json.getString("TranscationId");
        Date = json.getString("Date");
        Mobile = json.getString("Mobile");
        SN = json.getString("SN");
        Status = json.getString("Status");
        Service = json.getString("Service");
        Amount = json.getInt("Amount");
    }
}
