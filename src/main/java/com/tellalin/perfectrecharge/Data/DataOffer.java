package com.tellalin.perfectrecharge.Data;

/** One best offer: its description and its amount in rupees. */
public class DataOffer {
    public String Description;
    public String Amount;
}
