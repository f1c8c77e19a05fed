/*
 * On each tap it checks the session, checks that both fields are filled, and posts the trimmed UID
 * and amount with the stored credentials to the transfer address. Whatever text the server answers
 * is toasted as it is. Nothing on the screen changes afterwards, and the fields keep their values.
 */
package com.tellalin.perfectrecharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tellalin.perfectrecharge.Adapter.AdapterDeafult;

import java.util.HashMap;

/** Moves an amount from this wallet to a downline user's, by that user's UID. */
public class StockTransfer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_transfer);
        final EditText uid = findViewById(R.id.et_uid);
        final EditText amount = findViewById(R.id.et_amount);

        findViewById(R.id.b_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is read on every tap rather than once at creation, so after a logout
                // a tap opens Login and closes this screen instead of posting a transfer.
                UserSessionManager session = new UserSessionManager(getApplicationContext());
                if (session.checkLogin()) { finish(); return; }
                HashMap<String, String> user = session.getUserDetails();

                // Only emptiness is checked here; the amount's format and whether the UID exists
                // are left to the server.
                if (uid.getText().toString().trim().equals("")) {
                    uid.setError("UID Is Required");
                } else if (amount.getText().toString().trim().equals("")) {
                    amount.setError("Amount Is Required");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    // "uid" and "amount" are the server's field names; UserRequest adds username
                    // and password to this same map.
                    params.put("uid", uid.getText().toString().trim());
                    params.put("amount", amount.getText().toString().trim());
                    Volley.newRequestQueue(StockTransfer.this).add(new UserRequest(AdapterDeafult.TRANSFER, params,
                            user.get("name"), user.get("password"), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(getApplicationContext(), "Some Error Happen While Transferring", Toast.LENGTH_LONG).show();
                                }
                            }));
                }
            }
        });
    }
}
