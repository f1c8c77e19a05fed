/*
 * Tests wallet transfers from the dealer to a retailer in the dealer's downline, and the lists
 * that show them. Those lists are UserList, StockTransferHistory, TransferDetails, and AccountLog
 * on both sides. Transfers are sent from StockTransfer, and each answer is awaited as a toast.
 * Balances are then read from home and from the downline list. The dealer starts at 5000, and the
 * retailer, PR1002 Sita Mobiles, starts at 1000.
 */
package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class WalletTest extends AppTest {
    /**
     * These are the credentials of retailer PR1002, used to log in as the receiving side.
     */
    static final String RETAILER = "9876543211", RETAILER_PASSWORD = "retail123";

    /** Sends a transfer from StockTransfer and waits for the server's answer. */
    private static void transfer(String uid, String amount, String answer) {
        // A fresh StockTransfer is started for each call, so no field value carries over from an
        // earlier transfer.
        Activity screen = start(StockTransfer.class);
        ((EditText) screen.findViewById(R.id.et_uid)).setText(uid);
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        screen.findViewById(R.id.b_transfer).performClick();
        waitForToast(answer);
    }

    private static View first(Class<? extends Activity> screen) {
        return row(start(screen).findViewById(R.id.list), 1, 0);
    }

    /**
     * Every transfer checked here is of 100, hence the fixed amount. colour is a resource id,
     * resolved before it is compared with the amount's text colour: red for debits, green for
     * credits.
     */
    private static void assertTransfer(View row, String type, String remark, int colour) {
        assertEquals(type, text(row, R.id.tv_type));
        assertEquals(remark, text(row, R.id.tv_remarks));
        assertEquals("₹ 100.00", text(row, R.id.tv_amount));
        assertEquals(ContextCompat.getColor(row.getContext(), colour), ((TextView) row.findViewById(R.id.tv_amount)).getCurrentTextColor());
    }

    @Test
    public void userListShowsTheDownline() {
        login(DEALER, DEALER_PASSWORD);
        View sita = row(start(UserList.class).findViewById(R.id.list), 2, 0);
        assertEquals("Sita Mobiles", text(sita, R.id.dlusername));
        // The downline balance is shown as a whole number after ₹, unlike the two decimals on
        // home.
        assertEquals("₹ 1000", text(sita, R.id.dlbalance));
        assertEquals("Mobile No : 9876543211", text(sita, R.id.dlnumber));
        assertEquals("Wallet ID :    PR1002", text(sita, R.id.dlwalletid));
    }

    @Test
    public void aTransferMovesTheAmountAndBothWalletsLogIt() {
        login(DEALER, DEALER_PASSWORD);
        // This is the first transaction after setup, so it gets id 1001. The dealer is left with
        // 5000 - 100 = 4900, and Sita now holds 1000 + 100 = 1100.
        transfer("PR1002", "100", "Rs. 100 Transferred To PR1002 (Sita Mobiles), Transaction Id 1001");
        assertEquals("₹ 4900.00", text(home(), R.id.tv_balance));
        assertEquals("₹ 1100", text(row(start(UserList.class).findViewById(R.id.list), 2, 0), R.id.dlbalance));
        assertTransfer(first(StockTransferHistory.class), "Debit From Your Wallet", "By UID PR1002", R.color.red);
        assertTransfer(first(AccountLog.class), "Debit From Your Wallet", "By UID PR1002", R.color.red);

        // Logged in as the retailer, the same transfer appears from the receiving side, as a green
        // credit from PR1001.
        login(RETAILER, RETAILER_PASSWORD);
        assertEquals("₹ 1100.00", text(home(), R.id.tv_balance));
        assertTransfer(first(TransferDetails.class), "Credite In Your Wallet", "From UID -PR1001", R.color.green);
        assertTransfer(first(AccountLog.class), "Credite In Your Wallet", "From UID -PR1001", R.color.green);
    }

    @Test
    public void emptyFieldsGetErrorsAndRefusedTransfersMoveNothing() {
        login(DEALER, DEALER_PASSWORD);
        Activity screen = start(StockTransfer.class);
        EditText uid = screen.findViewById(R.id.et_uid);
        // An empty uid is flagged first; once the uid is filled, an empty amount is flagged, each
        // error on its own field.
        screen.findViewById(R.id.b_transfer).performClick();
        assertEquals("UID Is Required", uid.getError().toString());
        uid.setText("PR1002");
        screen.findViewById(R.id.b_transfer).performClick();
        assertEquals("Amount Is Required", ((EditText) screen.findViewById(R.id.et_amount)).getError().toString());

        // PR1004 is refused as not in the downline, and 5001 is refused as above the 5000 balance.
        // Neither transfer moves money, so home still shows 5000.
        transfer("PR1004", "100", "UID PR1004 Is Not In Your Downline");
        transfer("PR1002", "5001", "Insufficient Balance, Your Balance Is Rs. 5000");
        assertEquals("₹ 5000.00", text(home(), R.id.tv_balance));
    }
}
