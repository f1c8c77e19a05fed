/*
 * Reads the recharge fields and the credentials from the starting intent, shows them, and posts
 * them to the recharge address when confirm is tapped. The server's reply text, or a fixed error
 * message, is written into the result view; the screen does not parse it.
 */
package com.tellalin.perfectrecharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tellalin.perfectrecharge.Adapter.AdapterDeafult;

import java.util.HashMap;

/** Shows the recharge that a tab handed over and, on confirm, sends it and shows the answer. */
public class Confirmation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        final Intent in = getIntent();
        // The intent and the result view are final so that the click listener and the Volley
        // callbacks, which run later, can reach them.
        final TextView result = findViewById(R.id.tv_result);
        ((TextView) findViewById(R.id.tv_details)).setText("Mobile Number: " + in.getStringExtra("mobile")
                + "\nOperator: " + in.getStringExtra("opretor") + "\nAmount: \u20B9 " + in.getStringExtra("amount"));

        findViewById(R.id.b_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are the server's field names as the server spells them ("opretor");
                // UserRequest adds username and password to this same map before sending.
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", in.getStringExtra("mobile"));
                params.put("opretor", in.getStringExtra("opretor"));
                params.put("amount", in.getStringExtra("amount"));
                // Each tap builds a new queue and posts its own request, so two taps send the
                // recharge twice.
                Volley.newRequestQueue(Confirmation.this).add(new UserRequest(AdapterDeafult.RECHARGE, params,
                        in.getStringExtra("username"), in.getStringExtra("password"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                result.setText(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                result.setText("Some Error Happen While Recharging, Please Check Your History");
                            }
                        }));
            }
        });
    }
}
