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

    /** The view of a RecyclerView's row, once the server's rows have arrived. */
    static View row(Activity screen, int count, int position) {
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** HomeDealer's balance line, once the server's details have arrived. */
    static String homeBalance() {
        HomeDealer home = start(HomeDealer.class);
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_balance).length() > 0);
        return text(home.getWindow().getDecorView(), R.id.tv_balance);
    }
}
