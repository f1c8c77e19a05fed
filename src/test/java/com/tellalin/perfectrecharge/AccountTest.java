/*
 * Drives the profile, inbox and about screens for a logged-in dealer against the test server,
 * which is reset before each test. The profile test checks that a recharge of 250 lowers the shown
 * balance from 5000.00 to 4750.00. The inbox test checks that the answers to a recharge and to a
 * complaint come back newest first.
 */
package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalin.perfectrecharge.Adapter.CRequest;

import org.junit.Before;
import org.junit.Test;

public class AccountTest extends AppTest {

    @Before
    public void loginDealer() {
        login(DEALER, DEALER_PASSWORD);
    }

    private static String profile() {
        TextView details = start(Profile.class).findViewById(R.id.tv_profile);
        // The text stays empty until the login reply arrives, so waiting for any text waits for
        // the request to finish.
        waitFor(() -> details.getText().length() > 0);
        return details.getText().toString();
    }

    @Test
    public void profileShowsTheAccountAndTheBalanceAfterARecharge() {
        assertEquals("Name: Ravi Telecom\nMobile Number: +919876543210\nUID No: PR1001\nType: Dealer\nBalance: ₹ 5000.00", profile());
        recharge("9123456789", "Airtel", "250");
        assertTrue(profile().endsWith("Balance: ₹ 4750.00"));
    }

    @Test
    public void inboxListsTheAnswersToRequestsNewestFirst() {
        String recharged = recharge("9123456789", "Airtel", "100");
        String complained = "Complaint Registered For Transaction Id 1001, We Will Resolve It Soon";
        // Any started activity serves as the complaint's context, since it is used only for the
        // toast; waitForToast then waits until the server's reply is shown.
        new CRequest(start(ServiceHistory.class)).execute(DEALER, DEALER_PASSWORD, "CS: 9123456789 100 1001 Late");
        waitForToast(complained);

        Activity inbox = start(Inbox.class);
        ViewGroup content = inbox.findViewById(android.R.id.content);
        waitFor(() -> content.getChildAt(0) instanceof ListView);
        ListView lines = (ListView) content.getChildAt(0);
        assertEquals(2, lines.getCount());
        assertTrue(lines.getItemAtPosition(0).toString().endsWith(complained));
        assertTrue(lines.getItemAtPosition(1).toString().endsWith(recharged));
    }

    @Test
    public void aboutUsShowsTheAppAndWhatItDoes() {
        Activity about = start(AboutUs.class);
        // The checks read the layout's first and third children, so they depend on the child order
        // in the about layout.
        ViewGroup text = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) text.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) text.getChildAt(2)).getText().toString());
    }
}
