/*
 * Robolectric tests for VideoPlayActivity: the movie page opened from the home feed, its related
 * and trending strips, the like, watch-list, share and play actions, and the history table's
 * limit. rows runs a query on the shared Config.db and returns its row count, so tests check
 * db_watch, db_like and db_fav straight after each action. openFromHome clicks the first thumbnail
 * in the home feed's strip and returns once the trending strip has rows.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivevik.freemovies.hdonlinemovies.AppTest;
import com.mivevik.freemovies.hdonlinemovies.MainActivity;
import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.MainAdapter;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Constants;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VideoPlayTest extends AppTest {

    static int rows(String sql) {
        // The cursor goes into the shared Config.cr field, replacing any earlier one, and is
        // closed once it is counted.
        Config.cr = Config.db.rawQuery(sql, null);
        int count = Config.cr.getCount();
        Config.cr.close();
        return count;
    }

    /** Opens the newest Action movie, Skyline Heist, from the home feed's first row. */
    static VideoPlayActivity openFromHome() {
        MainActivity home = startApp();
        // categoryVideoRecyclerView is a static field, so this reads the strip of whichever holder
        // set it last.
        View row = MainAdapter.MyViewHolder.categoryVideoRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.item_category_video_frame_thumbnail).performClick();
        VideoPlayActivity activity = open(VideoPlayActivity.class, started(home));
        // This returns only when trending rows are bound, since the tests count that strip right
        // away.
        waitFor(() -> count(activity.trendingRecycler) > 0);
        return activity;
    }

    @Test
    public void theMoviePageShowsTheMovieAndRecordsItInTheHistory() {
        VideoPlayActivity activity = openFromHome();
        // Opening the page writes exactly one history row for id 22.
        assertEquals(1, rows("select * from db_watch where v_id='22'"));
        assertEquals("Skyline Heist", activity.title.getText().toString());
        assertEquals("Hollywood Movies", activity.type.getText().toString());
        assertEquals("Action Movies", activity.categoryTitle.getText().toString());
        assertEquals("690", activity.views.getText().toString());
        assertEquals(7, count(activity.relatedRecycler));
        // Related shows 7 rows; trending fills up to Constants.videoPlayTrendingVideoLimit.
        assertEquals(Constants.videoPlayTrendingVideoLimit, count(activity.trendingRecycler));

        activity.relatedMore.performClick();
        Intent intent = started(activity);
        // Related's see-all opens the list for ids 1 under the title Related Movies.
        assertEquals("1", intent.getStringExtra("ids"));
        assertEquals("Related Movies", intent.getStringExtra("names"));
        activity.trendingMore.performClick();
        assertEquals(Config.trending_url, started(activity).getStringExtra("service"));
        activity.categorySeeAll.performClick();
        assertEquals("Action Movies", started(activity).getStringExtra("names"));
        activity.relatedRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Blackout Protocol", started(activity).getStringExtra("names"));
        // Opening a related movie starts its page and finishes this one, so movie pages do not
        // stack.
        assertTrue(activity.isFinishing());
        assertRowsKeepTheirMovies(activity, activity.relatedRecycler);
        assertRowsKeepTheirMovies(activity, activity.trendingRecycler);
    }

    @Test
    public void aMovieAloneInItsMenuStillListsTheTrendingMovies() {
        MainActivity home = startApp();
        // getBundle builds the extras a movie page reads; with Solo as the last argument, related
        // ends empty while trending still fills.
        Intent intent = new Intent().putExtras(new Utils(home).getBundle("22", "Skyline Heist", "v2W3x4Y5z6A", "",
                "9", "0", "1", "5", "690", "Hollywood Movies", "Solo"));
        VideoPlayActivity activity = open(VideoPlayActivity.class, intent);
        waitFor(() -> count(activity.trendingRecycler) > 0);
        scrollToEnd(activity.trendingRecycler);
        assertEquals(0, count(activity.relatedRecycler));
        assertTrue(activity.trendingRecycler.getChildCount() > 0);
    }

    @Test
    public void likeUnlikeWatchListShareAndPlay() {
        VideoPlayActivity activity = openFromHome();
        // The count is read from the screen, so the checks hold whatever likes value is served.
        int likes = Integer.parseInt(activity.likeCount.getText().toString());
        activity.likeLayout.performClick();
        // The like is awaited through isLike, while the unlike below is asserted straight after
        // its click.
        waitFor(() -> activity.isLike);
        assertEquals("" + (likes + 1), activity.likeCount.getText().toString());
        assertEquals(1, rows("select * from db_like where v_id='22'"));
        activity.likeLayout.performClick();
        assertFalse(activity.isLike);
        assertEquals("" + likes, activity.likeCount.getText().toString());
        assertEquals(0, rows("select * from db_like"));

        activity.watchListLayout.performClick();
        assertTrue(activity.isFav);
        // getCreatedFromResId names the drawable the heart was set from: filled while in the watch
        // list, outline after removal.
        assertEquals(R.drawable.ic_favorite, shadowOf(activity.watchList.getDrawable()).getCreatedFromResId());
        assertEquals(1, rows("select * from db_fav where v_id='22'"));
        activity.watchListLayout.performClick();
        assertFalse(activity.isFav);
        assertEquals(R.drawable.ic_favorite_border, shadowOf(activity.watchList.getDrawable()).getCreatedFromResId());
        assertEquals(0, rows("select * from db_fav"));

        activity.shareLayout.performClick();
        // Share wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, started(activity).getAction());
        activity.playLayout.performClick();
        Intent play = started(activity);
        // Play starts the YouTube standalone player by action, with the movie's key in video_id.
        assertEquals("com.google.android.youtube.api.StandalonePlayerActivity.START", play.getAction());
        assertEquals("v2W3x4Y5z6A", play.getStringExtra("video_id"));

        // Without the YouTube app the page stays and says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // resolves the intent, so the page shows a toast instead.
        activity.playLayout.performClick();
        assertEquals("Please install YouTube to play this movie", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHistoryKeepsEachMovieOnceAndDropsTheOldestPastItsLimit() {
        MainActivity home = startApp();
        Utils utils = new Utils(home);
        for (int i = 1; i <= Constants.recommendedLimit + 3; i++) {
            utils.addToRecommended("" + i, "Movie's " + i, "", "", "1", "0", "1", "0", "0", "", "");
            utils.addToRecommended("" + i, "Movie's " + i, "", "", "1", "0", "1", "0", "0", "", "");
        }
        // Adding recommendedLimit + 3 ids, each twice, leaves recommendedLimit + 1 rows: each id
        // is stored once, and ids 1 and 2, the oldest, are dropped.
        assertEquals(Constants.recommendedLimit + 1, rows("select * from db_watch"));
        assertEquals(0, rows("select * from db_watch where v_id in ('1','2')"));
        // "Movie's 3" is stored as "Movies 3", so the apostrophe is removed before saving.
        assertEquals(1, rows("select * from db_watch where v_id='3' and v_name='Movies 3'"));
    }
}
