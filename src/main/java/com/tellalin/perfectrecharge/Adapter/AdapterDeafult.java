package com.tellalin.perfectrecharge.Adapter;

/**
 * The recharge server's addresses. The system property "perfectrecharge.server" points them at
 * another server; the default is one on this machine.
 */
public class AdapterDeafult {
    public static final String SERVER = System.getProperty("perfectrecharge.server", "http://localhost:8080/");
    /** Best offers: Mobile appends the number, then "&Opretor=" and the operator. */
    public static final String OFFERS = SERVER + "offers?Mobile=";
    public static final String LOGIN = SERVER + "login";
    public static final String RECHARGE = SERVER + "recharge";
    public static final String COMPLAINT = SERVER + "complaint";
    public static final String TRANSFER = SERVER + "transfer";
    public static final String LIST = SERVER + "list";
}
