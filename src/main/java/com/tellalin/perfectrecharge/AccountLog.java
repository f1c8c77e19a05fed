package com.tellalin.perfectrecharge;

/** Every transfer into and out of this wallet, newest first. */
public class AccountLog extends TransferDetails {

    @Override
    protected String list() {
        return "account";
    }
}
