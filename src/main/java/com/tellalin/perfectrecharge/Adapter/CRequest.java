/*
 * Sends a message over a plain HttpURLConnection on AsyncTask's background thread and toasts
 * whatever comes back on the main thread. doInBackground builds a form-encoded POST to the
 * complaint address, reads the whole reply as one string and hands it to onPostExecute. An
 * IOException's text is returned in place of the reply, so a failure appears to the user in the
 * same toast.
 */
package com.tellalin.perfectrecharge.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Posts a user's message (a complaint starts with "CS:") to the server and shows its answer. */
public class CRequest extends AsyncTask<String, Void, String> {
    private final Context context;

    public CRequest(Context context) {
        this.context = context;
    }

    /** params: user name, password and the message. */
    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AdapterDeafult.COMPLAINT).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Each field is URL-encoded as UTF-8, so a '&', '=' or space in a message such as "CS:
            // 9123456789 100 1001 Late" can't split the form body.
            String body = "username=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&password=" + URLEncoder.encode(params[1], "UTF-8")
                    + "&msg=" + URLEncoder.encode(params[2], "UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            // Lines are joined without separators, so a reply of several lines arrives as one
            // line.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            conn.disconnect();
            return result.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
    }
}
