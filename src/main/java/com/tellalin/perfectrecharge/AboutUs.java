package com.tellalin.perfectrecharge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The app's name, version and what it does. */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
