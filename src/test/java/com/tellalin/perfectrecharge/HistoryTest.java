/*
 * Checks the two recharge lists and the complaint dialog for a dealer who holds two recharges,
 * made before each test. ServiceHistory and TransactionLog must show the same rows, newest first,
 * each with its status text, status background and operator icon. A long press on a ServiceHistory
 * row opens a complaint dialog filled in from that row. The dialog refuses an empty remark and
 * files a complaint only for a transaction id that the account owns.
 */
package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends AppTest {
    @Before
    public void twoRecharges() {
        // The 100 recharge takes the dealer's 5000 down to 4900, so the 9000 recharge that follows
        // fails. Each list therefore holds one row of each status, and the successful recharge
        // gets transaction id 1001.
        login(DEALER, DEALER_PASSWORD);
        recharge("9123456789", "Airtel", "100");
        recharge("9000000001", "Jio Prime", "9000");
    }

    private static View recyclerRow(Activity screen, int position) {
        return row(screen.findViewById(R.id.list), 2, position);
    }

    @Test
    public void historyAndTransactionLogListTheRechargesNewestFirst() {
        // Both screens run through the same assertions. A change to the row layout or the order of
        // one list must be made to the other as well.
        for (Class<? extends Activity> screen : new Class[]{ServiceHistory.class, TransactionLog.class}) {
            Activity list = start(screen);
            // Position 0 holds the later recharge, the failed 9000 one, because the lists put the
            // newest row first.
            View failed = recyclerRow(list, 0), done = recyclerRow(list, 1);
            assertEquals("₹ 9000.00", text(failed, R.id.tv_amount));
            assertEquals("Failed", text(failed, R.id.tv_status));
            // The status background is compared by the drawable resource it was created from:
            // failed_status for Failed and rounded_green1 for Success.
            assertEquals(R.drawable.failed_status, shadowOf(failed.findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());
            assertEquals("Number 9123456789", text(done, R.id.tv_number));
            assertEquals("Success", text(done, R.id.tv_status));
            assertEquals(R.drawable.rounded_green1, shadowOf(done.findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());
            // The failed row was made on Jio Prime, so its operator icon must be the jio drawable.
            assertEquals(R.drawable.jio, shadowOf(((ImageView) failed.findViewById(R.id.Opretor)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aLongPressFilesAComplaintOnlyWithARemark() {
        // Row 1 is the successful recharge with id 1001, which belongs to this account.
        View done = recyclerRow(start(ServiceHistory.class), 1);
        done.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1001", text(dialog.getWindow().getDecorView(), R.id.c_TrxID));
        assertEquals("9123456789", text(dialog.getWindow().getDecorView(), R.id.c_mobilenumber));
        EditText remark = dialog.findViewById(R.id.c_Remarks);
        // Confirming with an empty remark must set the field's error, keep the dialog open and
        // send nothing.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("This Field Is Cannot Empty", remark.getError().toString());
        assertTrue(dialog.isShowing());

        remark.setText("Not received");
        dialog.findViewById(R.id.confirm_btn).performClick();
        // The answer is awaited as a toast rather than read at once. The third element of the
        // recorded complaint holds the typed remark.
        waitForToast("Complaint Registered For Transaction Id 1001, We Will Resolve It Soon");
        assertEquals(1, server.complaints().size());
        assertEquals("Not received", server.complaints().get(0)[2]);

        // This is a second dialog from the same row. Its id is overwritten with 9999, which no
        // recharge of this account has, so the complaint is refused and the count stays at 1.
        done.performLongClick();
        Dialog other = ShadowDialog.getLatestDialog();
        ((EditText) other.findViewById(R.id.c_TrxID)).setText("9999");
        ((EditText) other.findViewById(R.id.c_Remarks)).setText("Where is it");
        other.findViewById(R.id.confirm_btn).performClick();
        waitForToast("Transaction Id 9999 Is Not Found In Your Account");
        assertEquals(1, server.complaints().size());
    }
}
