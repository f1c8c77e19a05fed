/*
 * Drives the dealer home screen through four areas: the hand-over to Login when no one is logged
 * in, the account figures shown after a good login, the screen that each grid cell and drawer item
 * opens, and logout and the quit prompts. Intents started by a click are read with next(). They
 * are compared by target class name, or by action and data for the dial and WhatsApp items. Grid
 * and drawer entries are checked by position against parallel arrays, so reordering a menu means
 * reordering the matching array.
 */
package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeDealerTest extends AppTest {

    @Test
    public void loginThroughLoginShowsTheAccountOnHome() {
        // With no one logged in, home hands over to Login, which follow picks up.
        start(HomeDealer.class);
        Activity login = follow(Login.class);
        EditText username = login.findViewById(R.id.et_username), password = login.findViewById(R.id.et_password);
        // An empty form is refused with an error on the username field.
        login.findViewById(R.id.b_login).performClick();
        assertEquals("Mobile Number Is Required", username.getError().toString());

        username.setText(DEALER);
        password.setText("wrong");
        login.findViewById(R.id.b_login).performClick();
        // A wrong password is refused, and the refusal arrives as a toast.
        waitForToast("Sorry Username Or Password Is Incorrect");

        password.setText(DEALER_PASSWORD);
        login.findViewById(R.id.b_login).performClick();
        // On success Login finishes and home opens. Its name field is filled only some time after
        // that, hence the wait on it.
        waitFor(() -> login.isFinishing());
        View home = follow(HomeDealer.class).getWindow().getDecorView();
        waitFor(() -> text(home, R.id.tv_name).length() > 0);
        assertEquals("Ravi Telecom", text(home, R.id.tv_name));
        // The username is shown with +91 in front and the balance in ₹ with two decimals. Today's
        // success and failed sums are Rs. 0.00 because no recharge has been made yet.
        assertEquals("+91" + DEALER, text(home, R.id.tv_username));
        assertEquals("UID No: PR1001", text(home, R.id.tv_kode));
        assertEquals("₹ 5000.00", text(home, R.id.tv_balance));
        assertEquals("Rs. 0.00", text(home, R.id.tv_samount));
        assertEquals("Rs. 0.00", text(home, R.id.tv_failamount));
    }

    @Test
    public void eachGridCellAndDrawerItemOpensItsScreen() {
        login(DEALER, DEALER_PASSWORD);
        HomeDealer home = start(HomeDealer.class);
        // This intent is taken first so that each next() call below pairs with exactly one click.
        next();
        // Cells 0 to 2 all open Recharge. Cells 1 and 2 pass Tab values 1 and 2, while cell 0's
        // Tab reads as -1, the default given here to getIntExtra.
        Class<?>[] first = {Recharge.class, Recharge.class, Recharge.class, StockTransfer.class, StockTransferHistory.class, UserList.class};
        for (int i = 0; i < first.length; i++) {
            ((GridView) home.findViewById(R.id.grid)).performItemClick(null, i, i);
            Intent opened = next();
            assertEquals(first[i].getName(), opened.getComponent().getClassName());
            assertEquals(i == 1 ? 1 : i == 2 ? 2 : -1, opened.getIntExtra("Tab", -1));
        }
        // The second grid, grid2, opens the history and account screens in this order.
        Class<?>[] second = {ServiceHistory.class, TransactionLog.class, TransferDetails.class, AccountLog.class, Profile.class};
        for (int i = 0; i < second.length; i++) {
            ((GridView) home.findViewById(R.id.grid2)).performItemClick(null, i, i);
            assertEquals(second[i].getName(), next().getComponent().getClassName());
        }
        // items and screens are parallel arrays: the drawer item at each index must open the
        // screen at the same index.
        int[] items = {R.id.nav_recharge, R.id.nav_inbox, R.id.nav_stock_transfer, R.id.nav_downline_transfer_detail, R.id.nav_userlist,
                R.id.nav_history, R.id.nav_trx_logs, R.id.nav_stock_history, R.id.nav_stock_logs, R.id.nav_account, R.id.nav_about_us};
        Class<?>[] screens = {Recharge.class, Inbox.class, StockTransfer.class, StockTransferHistory.class, UserList.class,
                ServiceHistory.class, TransactionLog.class, TransferDetails.class, AccountLog.class, Profile.class, AboutUs.class};
        NavigationView nav = home.findViewById(R.id.nav_view);
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // These two drawer items leave the app. Helpline must start ACTION_DIAL with a tel: URI,
        // and WhatsApp chat must start ACTION_SENDTO aimed at the com.whatsapp package.
        nav.getMenu().performIdentifierAction(R.id.call_helpline, 0);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
        nav.getMenu().performIdentifierAction(R.id.whatsapp_chat, 0);
        Intent chat = next();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        login(DEALER, DEALER_PASSWORD);
        HomeDealer home = start(HomeDealer.class);
        next();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout asks first. After the positive button, a fresh UserSessionManager must find no
        // stored name, and Login must open.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(new UserSessionManager(home).getUserDetails().get("name"));
        follow(Login.class);
    }

    @Test
    public void backWithTheDrawerOpenAsksNothingElseBackAndFabAskBeforeQuitting() {
        login(DEALER, DEALER_PASSWORD);
        HomeDealer home = start(HomeDealer.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // This dialog is kept so that identity can prove back with the drawer open raises no new
        // dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        home.onBackPressed();
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());

        // The drawer is moved without animation (false) so that its state changes at once.
        drawer.closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        AlertDialog backPrompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Close App Without LogOut?", shadowOf(backPrompt).getMessage().toString());
        // The floating button must raise a new prompt of its own with the same text as back's. Its
        // negative button closes that prompt and leaves home running.
        home.findViewById(R.id.fab).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt != backPrompt && prompt.isShowing());
        assertEquals("Are You Sure You Want To Close App Without LogOut?", shadowOf(prompt).getMessage().toString());
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());
        assertFalse(home.isFinishing());
    }
}
