/*
 * Robolectric tests for the watch-list screens, the all-movies screen and the disclaimer and
 * policy screens. Each test opens MainActivity with startApp, triggers a menu item or button, then
 * opens the intent that activity started. Rows written through Utils before navigating are what
 * the screens read back. started hands out one started intent per call, so an intent a screen
 * starts first, such as its ad screen, must be taken before a later click's intent can be read.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.AppTest;
import com.mivevik.freemovies.hdonlinemovies.MainActivity;
import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.AdsActivity;
import com.mivevik.freemovies.hdonlinemovies.support.Constants;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;

import org.junit.Test;

/** The watch lists, all movies and the two text screens. */
public class ScreensTest extends AppTest {

    @Test
    public void theWatchListShowsItsRowsNewestFirst() {
        MainActivity home = startApp();
        Utils utils = new Utils(home);
        utils.addDataTable(Constants.favTBL_NAME, "3", "The Quiet Field", "c3", "", "3", "0", "1", "8", "410", "Hollywood Movies", "Drama");
        // Paper Boats is added after The Quiet Field, so a newest-first list puts it at row 0 and
        // The Quiet Field at row 1, which the click below relies on.
        utils.addDataTable(Constants.favTBL_NAME, "6", "Paper Boats", "f6", "", "3", "0", "3", "9", "260", "Animated Movies", "Drama");
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_watchlist));
        WatchActivity activity = open(WatchActivity.class, started(home));
        waitFor(() -> count(activity.recyclerView) == 2);
        assertEquals("Watch List", activity.getSupportActionBar().getTitle());
        assertEquals("Paper Boats", activity.videoList.get(0).getNames());
        // The first intent WatchActivity starts is its ad screen; taking it here lets the next
        // started call return the row click's intent.
        assertEquals(AdsActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("The Quiet Field", started(activity).getStringExtra("names"));
    }

    @Test
    public void anEmptyListShowsItsLabelAndItsButtonClosesTheScreen() {
        MainActivity home = startApp();
        // No rows are added in this test, so the screen shows its error panel with the empty-list
        // label.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_cont_watch));
        WatchActivity activity = open(WatchActivity.class, started(home));
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Ooops! Your watch list is empty", activity.textView.getText().toString());
        activity.homeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allMoviesPagesToTheEndBehindTheHistoryAndCategoryStrips() {
        MainActivity home = startApp();
        new Utils(home).addToRecommended("4", "Rocket Raccoons", "d4", "", "1", "0", "3", "20", "980", "Animated Movies", "Action");
        new Utils(home).addToRecommended("6", "Paper Boats", "f6", "", "3", "0", "3", "9", "260", "Animated Movies", "Drama");
        home.findViewById(R.id.fab_all).performClick();
        AllMoviesActivity activity = open(AllMoviesActivity.class, started(home));
        // 22 entries are the history strip, the category strip and the 20 movies of the first
        // page.
        waitFor(() -> activity.videoList.size() == 22);
        // Type 2 marks the history strip and type 1 the category strip, matching positions 0 and 1
        // read below.
        assertEquals(2, activity.videoList.get(0).getType());
        assertEquals(1, activity.videoList.get(1).getType());
        // findViewHolderForAdapterPosition gives null for a row with no bound holder yet, so this
        // waits until row 1 is laid out.
        waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerView history = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recommended_recycler);
        RecyclerView categories = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_seperator_recycler);
        // The two movies added with addToRecommended above are the two history rows.
        assertEquals(2, count(history));
        assertEquals(3, count(categories));

        // Position 2 is the first movie row after the two strips.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_video_layout_top).performClick();
        assertEquals("Last Train to Shimla", started(activity).getStringExtra("names"));
        scrollToEnd(activity.recyclerView);
        // The first scroll fetches the next page: 24 movies plus the two strips make 26.
        waitFor(() -> activity.videoList.size() == 26);
        scrollToEnd(activity.recyclerView);
        // The second scroll finds no further page, which clears hasMore and leaves the size at 26.
        waitFor(() -> !activity.hasMore);
        assertEquals(26, activity.videoList.size());
        // Rebinding the two strips, as each page and each scroll back does, keeps one spacing each.
        activity.recyclerView.scrollToPosition(0);
        // Idling the main looper lets the jump to the top lay out and rebind rows 0 and 1 before
        // their decorations are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, history.getItemDecorationCount());
        assertEquals(1, categories.getItemDecorationCount());
        assertRowsKeepTheirMovies(activity, history);
    }

    @Test
    public void theDisclaimerAndPolicyScreensShowTheirTextAndCloseFromTheUpArrow() {
        // Both screens use the text_tv_content view; only the expected string resource differs.
        for (Class<? extends android.app.Activity> type : new Class[]{DisclaimerActivity.class, PolicyActivity.class}) {
            android.app.Activity activity = open(type, new Intent());
            String text = ((TextView) activity.findViewById(R.id.text_tv_content)).getText().toString();
            assertEquals(activity.getString(type == PolicyActivity.class ? R.string.policy_text : R.string.disclaimer_text), text);
            // android.R.id.home is the action bar's up arrow.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }
}
