package com.tellalin.perfectrecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.RechargeServer;

/** Runs the app against the server stand-in, started once on a free port and reset per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DEALER = "9876543210", DEALER_PASSWORD = "dealer123";
    static RechargeServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new RechargeServer(0);
            System.setProperty("perfectrecharge.server", "http://localhost:" + server.port() + "/");
        }
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
    }

    /** Runs the main looper until done holds, as the server answers on other threads. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks a view and runs what the click posted, as a dialog's buttons post their work. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void login(String username, String password) {
        new UserSessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession(username, password, "Dealer");
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The intent of the next activity that the app started, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for last, as Android would. */
    static Activity follow(Class<? extends Activity> expected) {
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of a list's row, once the list holds count rows. */
    static View row(RecyclerView list, int count, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** HomeDealer's window, once the server's account details have arrived. */
    static View home() {
        View home = start(HomeDealer.class).getWindow().getDecorView();
        waitFor(() -> text(home, R.id.tv_balance).length() > 0);
        return home;
    }

    /** Confirms the recharge that Confirmation shows and returns the server's answer. */
    static String confirm(Activity confirmation) {
        View screen = confirmation.getWindow().getDecorView();
        screen.findViewById(R.id.b_confirm).performClick();
        waitFor(() -> text(screen, R.id.tv_result).length() > 0);
        return text(screen, R.id.tv_result);
    }

    /** A recharge by the dealer, handed to Confirmation as the tabs hand it over. */
    static String recharge(String mobile, String operator, String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Confirmation.class).putExtra("mobile", mobile)
                .putExtra("opretor", operator).putExtra("amount", amount).putExtra("username", DEALER).putExtra("password", DEALER_PASSWORD);
        return confirm(Robolectric.buildActivity(Confirmation.class, intent).setup().get());
    }
}
