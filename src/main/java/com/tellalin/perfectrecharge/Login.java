/*
 * Checks that both fields are filled, posts them as a login request, and on a reply whose
 * "success" is true stores the session and replaces itself with HomeDealer. A false "success" or
 * an unreadable reply leaves the user on this screen with a toast, and a network or HTTP failure
 * gives a separate toast. The session holds the values as typed; the only thing taken from the
 * server's reply is the account type.
 */
package com.tellalin.perfectrecharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs a user in with the mobile number and password, then opens HomeDealer. */
public class Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText etUsername = findViewById(R.id.et_username);
        final EditText etPassword = findViewById(R.id.et_password);

        findViewById(R.id.b_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is trimmed before it is sent and stored, but the password is
                // sent as typed. Only the emptiness check trims it, so "  " is rejected while "
                // abc" is sent with its leading space.
                final String username = etUsername.getText().toString().trim();
                final String password = etPassword.getText().toString();
                if (username.equals("")) {
                    etUsername.setError("Mobile Number Is Required");
                } else if (password.trim().equals("")) {
                    etPassword.setError("Password Is Required");
                } else {
                    Volley.newRequestQueue(Login.this).add(new UserRequest(username, password, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getBoolean("success")) {
                                    new UserSessionManager(getApplicationContext()).createUserLoginSession(username, password, json.getString("type"));
                                    // finish removes Login from the back stack, so Back from
                                    // HomeDealer does not return to the login form.
                                    startActivity(new Intent(Login.this, HomeDealer.class));
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Sorry Username Or Password Is Incorrect", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // Reached when the reply isn't JSON or lacks "success" or "type";
                                // the exception's text is shown.
                                Toast.makeText(getApplicationContext(), "message=" + e, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "Some Error Happen While Logging In", Toast.LENGTH_LONG).show();
                        }
                    }));
                }
            }
        });
    }
}
