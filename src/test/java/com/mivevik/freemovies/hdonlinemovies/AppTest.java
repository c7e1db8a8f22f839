package com.mivevik.freemovies.hdonlinemovies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.mivevik.freemovies.hdonlinemovies.adapter.MainAdapter;

import stub.BackendServer;

/**
 * Starts the backend stand-in once, on a free port, and points the app's server setting at it
 * before the app's Config is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server serves every test class that extends this one.
     */
    static final BackendServer server;

    static {
        try {
            // Port 0 lets the system pick a free port; server.port() gives the one chosen. The
            // data path is relative to the working directory.
            server = new BackendServer(Paths.get("stubs/server/data.txt"), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Must run before Config is first loaded, because Config reads this property only once;
        // subclasses run this initializer before any test touches Config.
        System.setProperty("freemovies.server", "http://localhost:" + server.port() + "/");
    }

    /** Runs the main looper, where the HTTP callbacks arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The sleep gives the network threads time to answer; idling the looper then delivers
            // their callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The disclaimer dialog of the latest start, or null when none is showing. */
    protected static Dialog disclaimer() {
        Dialog found = null;
        // The last matching dialog that is still showing wins, so one left from an earlier start
        // is passed over once it is closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.disclaimer_dialog_tv_agree) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Starts the app, agrees to the disclaimer as a first launch does, and waits for the feed. */
    protected static MainActivity startApp() {
        // Cleared so the wait below sees this start's loader, not one left by an earlier test.
        MainAdapter.MyViewHolder.loading = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // disclaimer() is null when nothing asks, so this needs a start that shows the dialog.
        disclaimer().findViewById(R.id.disclaimer_dialog_tv_agree).performClick();
        waitFor(() -> MainAdapter.MyViewHolder.loading != null
                && MainAdapter.MyViewHolder.loading.getVisibility() == View.GONE);
        return activity;
    }

    protected static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end and lets it lay out. */
    protected static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100000 px is far past the end of any list these tests build.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started. */
    protected static Intent started(Activity activity) {
        // Each call takes the next started intent off the queue, so calls in a row see successive
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Creates the strip's first two rows before binding them, as a prefetch may, and checks that
     * each row shows and opens its own movie.
     */
    @SuppressWarnings("unchecked")
    protected static void assertRowsKeepTheirMovies(Activity activity, RecyclerView strip) {
        RecyclerView.Adapter adapter = strip.getAdapter();
        // Both rows are created before either is bound.
        RecyclerView.ViewHolder[] holders = {adapter.createViewHolder(strip, 0), adapter.createViewHolder(strip, 1)};
        adapter.bindViewHolder(holders[0], 0);
        adapter.bindViewHolder(holders[1], 1);
        List<String> titles = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : holders) {
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_category_video2_tv_title)).getText().toString());
            holder.itemView.findViewById(R.id.item_category_video2_layout_top).performClick();
            Intent intent = started(activity);
            // Each row must open the movie whose title it shows.
            assertTrue(intent != null && intent.getStringExtra("names").equals(titles.get(titles.size() - 1)));
        }
        // The two rows must show different titles.
        assertTrue(!titles.get(0).equals(titles.get(1)));
    }

    /** The texts of the shown text views under the given view, in screen order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty text views count; the depth-first walk gives child order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
