/*
 * Each instance wraps the same private preferences file, so instances made from any context read
 * and write one shared session. Login writes the session, and screens call checkLogin before they
 * use getUserDetails.
 */
package com.tellalin.perfectrecharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in user's mobile number (under "name"), password and account type in
 * SharedPreferences, and opens Login when there is nobody logged in.
 */
public class UserSessionManager {
    private static final String PREFER_NAME = "PerfectRechargeSession";
    /**
     * Whether a session exists depends on this flag, not on whether a name is stored.
     */
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TYPE = "type";

    private final Context context;
    private final SharedPreferences pref;

    public UserSessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String name, String password, String type) {
        // commit writes synchronously, so a screen started right after login already sees the
        // session.
        pref.edit()
                .putBoolean(IS_USER_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_TYPE, type)
                .commit();
    }

    /**
     * The type is stored but not returned here; name and password are null when nothing has been
     * saved.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        return user;
    }

    /** Opens Login and returns true when nobody is logged in; returns false otherwise. */
    public boolean checkLogin() {
        if (!pref.getBoolean(IS_USER_LOGIN, false)) {
            openLogin();
            return true;
        }
        return false;
    }

    public void logoutUser() {
        pref.edit().clear().commit();
        openLogin();
    }

    private void openLogin() {
        Intent i = new Intent(context, Login.class);
        // NEW_TASK lets this start from a non-activity context, such as the application context
        // the screens pass in. CLEAR_TASK drops the screens already open, so Back can't return to
        // them.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }
}
