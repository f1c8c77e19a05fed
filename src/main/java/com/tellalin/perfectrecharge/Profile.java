/*
 * Needs a stored session: without one, checkLogin opens Login and this screen finishes at once.
 * Otherwise it reposts the stored credentials to the login address and formats the reply's name,
 * kode, type and balance into one text view.
 */
package com.tellalin.perfectrecharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** The logged-in account's name, mobile number, UID, type and balance, from the server. */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        final TextView details = findViewById(R.id.tv_profile);

        UserSessionManager session = new UserSessionManager(getApplicationContext());
        // The return is needed because finish only schedules the close; without it, the request
        // below would still be sent.
        if (session.checkLogin()) { finish(); return; }
        HashMap<String, String> user = session.getUserDetails();
        final String username = user.get("name");

        Volley.newRequestQueue(this).add(new UserRequest(username, user.get("password"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("success")) {
                        // The mobile number comes from the stored session, not from the reply, and
                        // gets a +91 prefix. The balance is formatted to two decimals in the
                        // device's default locale, so 4750 shows as 4750.00 and the decimal
                        // separator follows the locale.
                        details.setText("Name: " + json.getString("name") + "\nMobile Number: +91" + username
                                + "\nUID No: " + json.getString("kode") + "\nType: " + json.getString("type")
                                + "\nBalance: \u20B9 " + String.format("%.2f", json.getDouble("balance")));
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry Username Or Password Is Incorrect", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "message=" + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Some Error Happen While Loading Account Deatils", Toast.LENGTH_LONG).show();
            }
        }));
    }
}
