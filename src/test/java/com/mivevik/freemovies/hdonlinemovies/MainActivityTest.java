/*
 * Drives the main screen end to end against the local test server: the first-launch disclaimer,
 * the offline panel and retry, the feed sections and where each one leads, the continue-watching
 * row, the update dialog, the tabs, the drawer and back. Tests reach the feed's views through
 * MainAdapter.MyViewHolder's static fields, so each check sees only the most recently bound feed.
 * Each click is checked through the next started intent, read with started(), which also takes it
 * off the queue, so every click is paired with one read. The expected names and counts come from
 * the server's data file.
 */
package com.mivevik.freemovies.hdonlinemovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.freemovies.hdonlinemovies.activity.AllMoviesActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.CategoryActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.DisclaimerActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.PolicyActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.SearchActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoListActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoPlayActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.WatchActivity;
import com.mivevik.freemovies.hdonlinemovies.adapter.MainAdapter;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void agreeingBuildsTheFeedAndIsRemembered() {
        startApp();
        assertEquals(3, count(MainAdapter.MyViewHolder.categoryRecyclerView));
        assertEquals(4, MainAdapter.MyViewHolder.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, MainAdapter.MyViewHolder.pageIndicatorView.getVisibility());
        assertEquals(3, count(MainAdapter.MyViewHolder.typeRecyclerView));
        assertEquals(3, count(MainAdapter.MyViewHolder.categoryVideoRecyclerView));
        assertEquals(0, count(MainAdapter.MyViewHolder.contWatchRecycler));

        // A second start skips the dialog and sets the adapter at once, which shows that the
        // agreement was saved.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(again.recyclerView.getAdapter());
        assertNull(disclaimer());
    }

    @Test
    public void cancelClosesTheAppAndItAsksAgainAndThePolicyLinkOpensThePolicy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = disclaimer();
        // The policy link opens the policy screen while the dialog stays up, so cancel can then be
        // clicked on the same dialog.
        dialog.findViewById(R.id.disclaimer_dialog_tv_policy).performClick();
        assertEquals(PolicyActivity.class.getName(), started(activity).getComponent().getClassName());
        // Cancel both finishes the activity and dismisses the dialog.
        dialog.findViewById(R.id.disclaimer_dialog_tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());

        // Nothing was saved on cancel, so a new start asks again and holds back the feed adapter.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.recyclerView.getAdapter());
        assertNotNull(disclaimer());
    }

    @Test
    public void offlineShowsTheNetworkPanelAndRetryLoadsTheFeed() {
        // With no network the panel shows, the feed is hidden and the disclaimer has not appeared
        // yet.
        network(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.networkLayout.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertNull(disclaimer());

        // A retry while still offline keeps the panel and leaves the button usable for another
        // try.
        activity.retry.performClick();
        assertTrue(activity.retry.isEnabled());
        network(true);
        // Once connected, retry hides the panel and brings up the disclaimer; agreeing then loads
        // all 3 category strips.
        activity.retry.performClick();
        assertEquals(View.GONE, activity.networkLayout.getVisibility());
        disclaimer().findViewById(R.id.disclaimer_dialog_tv_agree).performClick();
        waitFor(() -> count(MainAdapter.MyViewHolder.categoryVideoRecyclerView) == 3);
    }

    @Test
    public void eachFeedSectionOpensItsScreen() {
        MainActivity activity = startApp();
        RecyclerView categories = MainAdapter.MyViewHolder.categoryRecyclerView;
        // Position 1 is the second category; it opens the movie list with its id, its name and the
        // video endpoint as the service to call.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = started(activity);
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("ids"));
        assertEquals("Comedy Movies", intent.getStringExtra("names"));
        assertEquals(Config.video_url, intent.getStringExtra("service"));

        // The first slider page opens the player for that slide's movie.
        MainAdapter.MyViewHolder.viewPager.getChildAt(0).performClick();
        intent = started(activity);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Rocket Raccoons", intent.getStringExtra("names"));

        // Types open the movie list filtered by type id; position 2 is type "3".
        MainAdapter.MyViewHolder.typeRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        intent = started(activity);
        assertEquals("3", intent.getStringExtra("app_movietype_id"));
        assertEquals("Animated Movies", intent.getStringExtra("names"));

        // In a category strip row, the more icon opens the whole category, the large thumbnail
        // opens the strip's first movie, and the strip's items open their own movies, here the
        // second one.
        View row = MainAdapter.MyViewHolder.categoryVideoRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.item_category_video_img_more).performClick();
        assertEquals("Action Movies", started(activity).getStringExtra("names"));
        row.findViewById(R.id.item_category_video_frame_thumbnail).performClick();
        assertEquals("Skyline Heist", started(activity).getStringExtra("names"));
        RecyclerView strip = row.findViewById(R.id.item_category_video_recycler);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Blackout Protocol", started(activity).getStringExtra("names"));

        // The floating button opens the full movie list.
        activity.allFab.performClick();
        assertEquals(AllMoviesActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void fourWatchedMoviesMakeTheContinueWatchingRow() {
        // Four watch entries are stored before agreeing, so the feed built after agreeing reads
        // them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 1; i <= 4; i++) {
            activity.utils.addToRecommended("" + i, "Movie " + i, "v" + i, "", "1", "0", "1", "0", "0", "Hollywood Movies", "Action");
        }
        disclaimer().findViewById(R.id.disclaimer_dialog_tv_agree).performClick();
        waitFor(() -> count(MainAdapter.MyViewHolder.contWatchRecycler) == 1);
        View row = MainAdapter.MyViewHolder.contWatchRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Continue Watching", ((TextView) row.findViewById(R.id.item_category_video_tv_category_name)).getText());
        // Four watched movies split into one large thumbnail for the latest, Movie 4, and 3
        // entries in the strip below it.
        assertEquals(3, count((RecyclerView) row.findViewById(R.id.item_category_video_recycler)));
        row.findViewById(R.id.item_category_video_frame_thumbnail).performClick();
        assertEquals("Movie 4", started(activity).getStringExtra("names"));
        row.findViewById(R.id.item_category_video_img_more).performClick();
        // The more icon opens the watch list, keyed to the watch history table.
        Intent intent = started(activity);
        assertEquals(WatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("db_watch", intent.getStringExtra("key"));
    }

    static MaterialDialog updateDialog() {
        // Keeps the last showing match, so after several dialogs it returns the newest; it returns
        // null when none is showing.
        MaterialDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.layout_update_tv_desc) != null) {
                found = (MaterialDialog) dialog;
            }
        }
        return found;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // The server reports a newer version at start, so the dialog comes up on its own with the
        // server's description; its positive button opens the store page and closes the dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog() != null);
        MaterialDialog dialog = updateDialog();
        assertEquals("Version 7 brings faster lists and more movies.",
                ((TextView) dialog.findViewById(R.id.layout_update_tv_desc)).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=com.mivevik.freemovies.hdonlinemovies", started(activity).getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theUpdateDialogOffersSkipOnlyWhenTheServerAllowsIt() {
        // Going offline keeps the start-up version check from adding its own dialog, so each
        // dialog here comes from the direct showJsonVersion calls.
        network(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // app_update_skip "yes" shows the negative button, and clicking it closes the dialog.
        Utils.showJsonVersion("{\"scode\":\"200\",\"app_version\":[{\"app_update_desc\":\"d\",\"app_update_skip\":\"yes\"}]}", activity);
        MaterialDialog dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        // "no" hides the negative button, leaving only the update action.
        Utils.showJsonVersion("{\"scode\":\"200\",\"app_version\":[{\"app_update_desc\":\"d\",\"app_update_skip\":\"no\"}]}", activity);
        assertEquals(View.GONE, updateDialog().getActionButton(DialogAction.NEGATIVE).getVisibility());
        // Dismissed so the next check doesn't find this dialog still showing.
        updateDialog().dismiss();

        // A code other than "200" shows no dialog at all.
        Utils.showJsonVersion("{\"scode\":\"100\",\"app_version\":[]}", activity);
        assertNull(updateDialog());
    }

    @Test
    public void tabsDrawerItemsAndBackDoWhatTheySay() {
        MainActivity activity = startApp();
        // Each tab opens its screen, turns its own title to the primary colour and greys the home
        // title; clicking home afterwards turns its title back to primary.
        Object[][] tabs = {
                {activity.trendingLayout, activity.trendingTitle, VideoListActivity.class},
                {activity.watchlistLayout, activity.watchlistTitle, WatchActivity.class},
                {activity.categoryLayout, activity.categoryTitle, CategoryActivity.class}};
        for (Object[] tab : tabs) {
            ((View) tab[0]).performClick();
            assertEquals(((Class<?>) tab[2]).getName(), started(activity).getComponent().getClassName());
            assertEquals(activity.getResources().getColor(R.color.colorPrimary), ((TextView) tab[1]).getCurrentTextColor());
            assertEquals(activity.getResources().getColor(R.color.dark_gray), activity.homeTitle.getCurrentTextColor());
        }
        activity.homeLayout.performClick();
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.homeTitle.getCurrentTextColor());

        // Each drawer item is paired with the screen it must start; both the continue-watching
        // item and the watchlist item start WatchActivity.
        Object[][] items = {
                {R.id.nav_trending, VideoListActivity.class}, {R.id.nav_category, CategoryActivity.class},
                {R.id.nav_search, SearchActivity.class}, {R.id.nav_watchlist, WatchActivity.class},
                {R.id.nav_cont_watch, WatchActivity.class}, {R.id.nav_disclaimer, DisclaimerActivity.class},
                {R.id.nav_policy, PolicyActivity.class}};
        for (Object[] item : items) {
            activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), started(activity).getComponent().getClassName());
        }
        // Contact starts a mail intent, and rate opens the store page.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_contact));
        assertEquals("mailto:contact@example.com", started(activity).getDataString());
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_rate));
        assertEquals("market://details?id=com.mivevik.freemovies.hdonlinemovies", started(activity).getDataString());
        // Share goes through a chooser, so the text is read from the wrapped intent in
        // EXTRA_INTENT; it ends with the store details path for this package.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_share));
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivevik.freemovies.hdonlinemovies"));
        // Home starts nothing, and the drawer ends closed.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_home));
        assertNull(started(activity));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // The toolbar search item opens the search screen.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), started(activity).getComponent().getClassName());

        // The first back only shows a toast and keeps the screen open; a second back finishes it.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
