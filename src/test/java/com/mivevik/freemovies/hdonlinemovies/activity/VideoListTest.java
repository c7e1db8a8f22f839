/*
 * Robolectric tests for VideoListActivity, whose mode is set by the extras ids, names and service,
 * plus search_text for search. list opens the screen and waits until it has rows or shows its
 * error panel. drain throws away the intents a screen has started, first reads the top movie's
 * name, and choose answers the newest MaterialDialog. The tests cover trending from home, paging,
 * sort and filter, offline retry, a failed request, the search screen and the category screen's
 * counter in db_ad. The expected counts come from the served data: 24 movies in all, 20 to a page.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import com.mivevik.freemovies.hdonlinemovies.AppTest;
import com.mivevik.freemovies.hdonlinemovies.MainActivity;
import com.mivevik.freemovies.hdonlinemovies.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.freemovies.hdonlinemovies.support.AdsActivity;
import com.mivevik.freemovies.hdonlinemovies.support.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoListTest extends AppTest {

    static VideoListActivity list(Intent intent) {
        VideoListActivity activity = open(VideoListActivity.class, intent);
        // Either rows or the error panel ends the wait, so callers check which they got. The null
        // check covers a list that is not created yet.
        waitFor(() -> activity.videoList != null && activity.videoList.size() > 0
                || activity.errorLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Forgets the screens started so far, such as each list's ad screen. */
    static void drain(Activity activity) {
        // The loop needs no body: the started call in its condition takes one intent per pass and
        // the loop stops at the first null.
        while (started(activity) != null) {
        }
    }

    static String first(VideoListActivity activity) {
        // An empty list gives "" instead of throwing, so waitFor conditions built on first can be
        // polled before any rows arrive.
        return activity.videoList.isEmpty() ? "" : activity.videoList.get(0).getNames();
    }

    /** Picks one row of the latest list dialog and presses its button. */
    static void choose(int index) {
        // This works only while the newest dialog is a MaterialDialog; any other dialog fails the
        // cast.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void trendingListsTheMostViewedFirstAndOpensTheAdScreenOnce() {
        MainActivity home = startApp();
        home.findViewById(R.id.bottom_layout_trending).performClick();
        VideoListActivity activity = list(started(home));
        assertEquals(Config.trending_url, activity.service);
        assertEquals("Trending Movies", activity.getSupportActionBar().getTitle());
        assertEquals("Rocket Raccoons", first(activity));
        assertEquals("24 Movies", activity.videoTotal.getText().toString());
        // The list's first started intent is its ad screen; taking it here lets the row click's
        // intent be read next.
        assertEquals(AdsActivity.class.getName(), started(activity).getComponent().getClassName());

        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VideoPlayActivity.class.getName(), started(activity).getComponent().getClassName());
        scrollToEnd(activity.recyclerView);
        waitFor(() -> activity.videoList.size() == 24);
        // Paging to all 24 movies starts nothing more, so the ad screen opens only once; the play
        // intent was already taken above.
        assertEquals(null, started(activity));
    }

    @Test
    public void theListPagesToTheEndAndHidesItsButtonsWhileScrollingDown() {
        Intent intent = new Intent().putExtra("ids", "").putExtra("names", "All").putExtra("service", Config.video_url);
        VideoListActivity activity = list(intent);
        // The first page holds 20 of the 24 movies.
        assertEquals(20, activity.videoList.size());
        assertEquals("Last Train to Shimla", first(activity));
        scrollToEnd(activity.recyclerView);
        waitFor(() -> activity.videoList.size() == 24);
        // filterFab is checked right after a downward scroll, while it is hidden.
        assertTrue(activity.filterFab.getVisibility() != View.VISIBLE);
        scrollToEnd(activity.recyclerView);
        // A scroll with no page left hides loadMore and keeps the size at 24.
        waitFor(() -> activity.loadMore.getVisibility() == View.GONE);
        assertEquals(24, activity.videoList.size());

        // A banner reload lists the first page again.
        activity.adView.loadAd();
        // Accepting the error panel ends the wait on a failed reload, but then first gives "" and
        // the next assertion fails.
        waitFor(() -> activity.videoList.size() == 20 || activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Last Train to Shimla", first(activity));
    }

    @Test
    public void sortAndFilterReloadFromTheFirstPage() {
        startApp();
        VideoListActivity activity = list(new Intent().putExtra("ids", "").putExtra("names", "All")
                .putExtra("service", Config.video_url));
        activity.sortButton.performClick();
        choose(1);
        // Sort row 1 is Oldest: the button takes that label and Iron Harbour comes first; row 0
        // below restores Last Train to Shimla.
        waitFor(() -> first(activity).equals("Iron Harbour"));
        assertEquals("Oldest", activity.sortButton.getText().toString());
        activity.sortButton.performClick();
        choose(0);
        waitFor(() -> first(activity).equals("Last Train to Shimla"));

        activity.filterFab.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The filter dialog has four rows, with All Movies at index 0.
        assertEquals(4, dialog.getItems().size());
        assertEquals("All Movies", dialog.getItems().get(0).toString());
        choose(2);
        // Filter row 2 reloads until the total reads 9 Movies, and the sixth row has the type
        // Bollywood Movies.
        waitFor(() -> activity.videoTotal.getText().toString().equals("9 Movies"));
        assertEquals("Bollywood Movies", activity.videoList.get(5).getTypeName());
        activity.filterFab.performClick();
        // Reopening the dialog preselects the last choice, index 2.
        assertEquals(2, ((MaterialDialog) ShadowDialog.getLatestDialog()).getSelectedIndex());
        choose(0);
        waitFor(() -> activity.videoTotal.getText().toString().equals("24 Movies"));
        scrollToEnd(activity.recyclerView);
        waitFor(() -> activity.videoList.size() == 24);
        scrollToEnd(activity.recyclerView);
        waitFor(() -> activity.loadMore.getVisibility() == View.GONE);
        // After going back to All Movies and scrolling twice, 24 movies at 20 a page leave the
        // page counter at 3.
        assertEquals(3, activity.current_page);
        // Several reloads still leave one item decoration, so a reload does not stack another
        // spacing.
        assertEquals(1, activity.recyclerView.getItemDecorationCount());

        shadowOf(activity).clickMenuItem(R.id.menu_videolist_category);
        assertEquals(CategoryActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkPanelAndRetryLoads() {
        // The connection is off before the screen opens, so the very first load already fails.
        network(false);
        Intent intent = new Intent().putExtra("ids", "3").putExtra("names", "Drama Movies").putExtra("service", Config.video_url);
        VideoListActivity activity = open(VideoListActivity.class, intent);
        waitFor(() -> activity.networkLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.dataLayout.getVisibility());
        network(true);
        activity.retry.performClick();
        // Once reconnected, retry loads ids 3, which has 8 movies, and the network panel hides.
        waitFor(() -> activity.videoList.size() == 8);
        assertEquals(View.GONE, activity.networkLayout.getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheErrorPanel() {
        // A path the server does not serve makes the request fail, so list returns on the error
        // panel.
        VideoListActivity activity = list(new Intent().putExtra("ids", "").putExtra("names", "All")
                .putExtra("service", Config.server_url + "missing"));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.dataLayout.getVisibility());
    }

    @Test
    public void searchOpensTheListOnItsQueryAndTheTypeHintsOpenTheirType() {
        MainActivity home = startApp();
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchActivity search = open(SearchActivity.class, started(home));
        // Before any query, the search screen lists three type hints.
        assertEquals(3, count(search.recyclerView));
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(search);
        // Hint 0 passes type id 1, and the list it opens has Hollywood Movies at row 7.
        assertEquals("1", intent.getStringExtra("app_movietype_id"));
        assertEquals("Hollywood Movies", list(intent).videoList.get(7).getTypeName());
        // Clearing what search has started so far means the null check after the empty Enter
        // proves that press starts nothing.
        drain(search);

        EditText query = search.searchView.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("Please enter search keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(search));

        query.setText("the");
        ViewGroup menu = search.searchView.findViewById(com.arlib.floatingsearchview.R.id.menu_view);
        // The first child of the menu view starts a search for the typed text "the".
        menu.getChildAt(0).performClick();
        assertEquals("the", started(search).getStringExtra("search_text"));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        intent = started(search);
        assertEquals(Config.search_url, intent.getStringExtra("service"));
        assertEquals("the", intent.getStringExtra("search_text"));
        VideoListActivity found = list(intent);
        drain(found);
        // The query "the" matches 4 movies, with The Tiny Tailors first.
        assertEquals("4 Movies", found.videoTotal.getText().toString());
        assertEquals("The Tiny Tailors", first(found));

        // Copying the intent keeps service and the other extras and replaces only the query; "zzz"
        // matches nothing, so the error panel shows.
        VideoListActivity none = list(new Intent(intent).putExtra("search_text", "zzz"));
        assertEquals(View.VISIBLE, none.errorLayout.getVisibility());
        none.homeButton.performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void theCategoryScreenListsEveryCategoryAndCountsItsOpeningsForTheAd() {
        MainActivity home = startApp();
        String[] counts = {"0", "1", "2"};
        // After the first, second and third openings from home, ad_limit reads 0, 1 and 2, so the
        // stored count is one less than the number of openings.
        for (String count : counts) {
            home.findViewById(R.id.bottom_layout_category).performClick();
            assertEquals(CategoryActivity.class.getName(), started(home).getComponent().getClassName());
            Config.cr = Config.db.rawQuery("select ad_limit from db_ad", null);
            Config.cr.moveToFirst();
            assertEquals(count, Config.cr.getString(0));
        }
        CategoryActivity activity = open(CategoryActivity.class, new Intent());
        waitFor(() -> count(activity.recyclerView) == 3);
        // Position 2 is the third category: id 3, Drama Movies.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = started(activity);
        assertEquals("3", intent.getStringExtra("ids"));
        assertEquals("Drama Movies", intent.getStringExtra("names"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
