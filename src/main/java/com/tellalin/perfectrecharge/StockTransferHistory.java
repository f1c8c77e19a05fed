package com.tellalin.perfectrecharge;

/** The transfers that this wallet sent to its downline, newest first. */
public class StockTransferHistory extends TransferDetails {

    @Override
    protected String list() {
        return "debit";
    }
}
