/*
 * Tests the recharge flow from the dealer home screen through the Recharge tabs, the operator
 * picker, the offers dialog and Confirmation. It ends with the balance and the day's totals that
 * home shows afterwards. Each test starts logged in as the dealer with 5000 in the wallet. Helpers
 * open a tab through a grid cell, fill its fields, pick an operator, and open the best-offers list
 * once its link is visible.
 */
package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.franmontiel.fullscreendialog.FullScreenDialogFragment;
import com.tellalin.perfectrecharge.Tabs.Mobile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RechargeTest extends AppTest {

    @Before
    public void loginDealer() {
        login(DEALER, DEALER_PASSWORD);
    }

    /** Opens Recharge from a cell of HomeDealer's grid and returns the view of the tab it shows. */
    private static View tab(int cell) {
        ((GridView) start(HomeDealer.class).findViewById(R.id.grid)).performItemClick(null, cell, cell);
        // Recharge must open on the pager page that matches the clicked cell.
        Recharge recharge = (Recharge) follow(Recharge.class);
        assertEquals(cell, ((ViewPager) recharge.findViewById(R.id.pager)).getCurrentItem());
        // The page's fragment is found by the tag that FragmentPagerAdapter gives each page:
        // android:switcher:<pager id>:<position>.
        return recharge.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + cell).getView();
    }

    private static void type(View tab, int field, String text) {
        ((EditText) tab.findViewById(field)).setText(text);
    }

    /** Picks the operator at position in the dialog that the operator field opens. */
    private static void pick(View tab, int position) {
        // Focusing the operator field raises an AlertDialog that holds a grid of operators. The
        // item at position is clicked in the latest such dialog.
        tab.findViewById(R.id.et_opretor).requestFocus();
        ((GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid)).performItemClick(null, position, position);
    }

    /** The offers dialog of the Mobile tab that shows this view. */
    private static FullScreenDialogFragment offers(View tab) {
        // The dialog is read from the Mobile fragment on page 0, and tab is used only for its
        // context. Callers therefore pass views of the Mobile tab, whose context must be the
        // Recharge activity.
        return ((Mobile) ((Recharge) tab.getContext()).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")).dialogFragment;
    }

    /** Taps "best" once the offers have arrived and returns the offers dialog's list. */
    private static RecyclerView bestOffers(View tab) {
        TextView best = tab.findViewById(R.id.best);
        waitFor(() -> best.getVisibility() == View.VISIBLE);
        best.performClick();
        // Idling the main looper runs the pending fragment transactions, so the dialog and its
        // content fragment exist before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The content is the dialog's first child fragment, and its view holds the offers list,
        // inboxlist.
        return offers(tab).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.inboxlist);
    }

    @Test
    public void mobileBestOfferFillsTheAmountAndTheRechargeLowersTheBalance() {
        View tab = tab(0);
        type(tab, R.id.etmobile, "9123456789");
        pick(tab, 0);
        // For 9123456789 on picker position 0 (Airtel, as the extras below show), the first offer
        // is the 299 plan.
        View offer = row(bestOffers(tab), 2, 0);
        assertEquals("Unlimited calls, 1.5GB/day, 28 days", text(offer, R.id.offer_description));
        // Tapping the offer puts its price, 299, into the amount field and dismisses the dialog,
        // so the dialog is no longer added.
        offer.findViewById(R.id.linearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("299", text(tab, R.id.etamount));
        assertTrue(!offers(tab).isAdded());

        tab.findViewById(R.id.brecharge).performClick();
        // The Recharge button opens Confirmation. It passes the operator and the dealer's
        // credentials as extras and shows a summary of number, operator and amount.
        Activity confirmation = follow(Confirmation.class);
        Intent extras = confirmation.getIntent();
        assertEquals("Airtel", extras.getStringExtra("opretor"));
        assertEquals(DEALER, extras.getStringExtra("username"));
        assertEquals(DEALER_PASSWORD, extras.getStringExtra("password"));
        assertEquals("Mobile Number: 9123456789\nOperator: Airtel\nAmount: ₹ 299", text(confirmation.getWindow().getDecorView(), R.id.tv_details));
        assertTrue(confirm(confirmation).startsWith("Recharge Success: Rs. 299 On 9123456789 (Airtel)"));
        // 5000 - 299 leaves 4701 on home, and the day's success total becomes 299.
        View home = home();
        assertEquals("₹ 4701.00", text(home, R.id.tv_balance));
        assertEquals("Rs. 299.00", text(home, R.id.tv_samount));
    }

    @Test
    public void specialOperatorOffersArriveAndAnUnknownOperatorHasNone() {
        View tab = tab(0);
        ((RadioButton) tab.findViewById(R.id.rd_special)).setChecked(true);
        type(tab, R.id.etmobile, "9123456789");
        pick(tab, 2);
        assertEquals("Jio Prime", text(tab, R.id.et_opretor));
        assertEquals("Prime membership, 12 months", text(row(bestOffers(tab), 1, 0), R.id.offer_description));

        // This is a fresh tab with a typed operator that no offer matches. best answers it with a
        // plain dialog message instead of the offers list, so bestOffers is not used.
        View other = tab(0);
        type(other, R.id.et_opretor, "Unknown");
        type(other, R.id.etmobile, "9123456789");
        TextView best = other.findViewById(R.id.best);
        waitFor(() -> best.getVisibility() == View.VISIBLE);
        best.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No Offers Found Or Your Select Wrong Opretor Pls Try Again Later", message.getText().toString());
    }

    @Test
    public void anEmptyNumberOrAmountGetsItsError() {
        View tab = tab(0);
        // With both fields empty, the number is flagged first; once the number is filled, the
        // amount is flagged. No screen is started, so next() returns null.
        tab.findViewById(R.id.brecharge).performClick();
        assertEquals("Number Is Required", ((EditText) tab.findViewById(R.id.etmobile)).getError().toString());
        type(tab, R.id.etmobile, "9123456789");
        tab.findViewById(R.id.brecharge).performClick();
        assertEquals("Amount Is Required", ((EditText) tab.findViewById(R.id.etamount)).getError().toString());
        assertNull(next());
    }

    @Test
    public void dthAndPostpaidRechargeTheSameWay() {
        String[] operators = {"Dish TV", "Bsnl Postpaid"};
        // Cells 1 and 2 open the DTH and postpaid tabs, where picker position 1 is Dish TV and
        // Bsnl Postpaid respectively.
        for (int cell = 1; cell <= 2; cell++) {
            View tab = tab(cell);
            type(tab, R.id.etmobile, "9123456789");
            pick(tab, 1);
            type(tab, R.id.etamount, "150");
            tab.findViewById(R.id.brecharge).performClick();
            Activity confirmation = follow(Confirmation.class);
            assertEquals(operators[cell - 1], confirmation.getIntent().getStringExtra("opretor"));
            assertTrue(confirm(confirmation).startsWith("Recharge Success"));
        }
        // Two recharges of 150 take 300 from 5000, which leaves 4700.
        assertEquals("₹ 4700.00", text(home(), R.id.tv_balance));
    }

    @Test
    public void aRechargeAboveTheBalanceIsRecordedAsFailedAndTheBalanceStays() {
        // 6000 is above the 5000 balance, so the recharge is recorded as failed. The balance stays
        // at 5000 and the day's failed total becomes 6000.
        assertTrue(recharge("9123456789", "Airtel", "6000").startsWith("Recharge Failed"));
        View home = home();
        assertEquals("₹ 5000.00", text(home, R.id.tv_balance));
        assertEquals("Rs. 6000.00", text(home, R.id.tv_failamount));
    }
}
