package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class HomeDealerTest extends AppTest {

    @Test
    public void loginThroughLoginShowsTheAccountOnHome() {
        start(HomeDealer.class);
        Activity login = follow(Login.class);
        EditText username = login.findViewById(R.id.et_username), password = login.findViewById(R.id.et_password);
        login.findViewById(R.id.b_login).performClick();
        assertEquals("Mobile Number Is Required", username.getError().toString());

        username.setText(DEALER);
        password.setText("wrong");
        login.findViewById(R.id.b_login).performClick();
        waitForToast("Sorry Username Or Password Is Incorrect");

        password.setText(DEALER_PASSWORD);
        login.findViewById(R.id.b_login).performClick();
        waitFor(() -> login.isFinishing());
        View home = follow(HomeDealer.class).getWindow().getDecorView();
        waitFor(() -> text(home, R.id.tv_name).length() > 0);
        assertEquals("Ravi Telecom", text(home, R.id.tv_name));
        assertEquals("+91" + DEALER, text(home, R.id.tv_username));
        assertEquals("UID No: PR1001", text(home, R.id.tv_kode));
        assertEquals("₹ 5000.00", text(home, R.id.tv_balance));
        assertEquals("Rs. 0.00", text(home, R.id.tv_samount));
        assertEquals("Rs. 0.00", text(home, R.id.tv_failamount));
    }
}
