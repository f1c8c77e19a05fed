package com.tellalin.perfectrecharge;

/** All of the user's recharges, newest first. */
public class TransactionLog extends ServiceHistory {

    @Override
    protected String list() {
        return "all";
    }
}
