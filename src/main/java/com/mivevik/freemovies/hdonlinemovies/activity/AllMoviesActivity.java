/*
 * Shows every movie in a two-column grid that grows one page at a time as the user scrolls.
 * onCreate seeds the list with two full-width header rows and then asks for page one. The scroll
 * listener asks for the next page when the last row comes into view. callService posts each page
 * request, and showJson appends the reply's movies to videoList, the list that backs both the
 * adapter and the span lookup. isLoading and hasMore, shared by these methods, keep a page from
 * being asked for twice and stop paging once the server stops answering with code 200.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.MoviesAdapter;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.VideoListJSON;
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.AsyncHttpRequest;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every movie, page by page, led by the watch-history strip (type 2) and the category strip
 * (type 1).
 */
public class AllMoviesActivity extends AppCompatActivity {

    Utils utils;
    RecyclerView recyclerView;
    MoviesAdapter adapter;
    List<videos> videoList;
    /**
     * Page size sent as perpage, and the 1-based page to ask for next; onCreate fetches page 1,
     * and each later page is counted up before its request goes out.
     */
    int numRecord = 20, current_page = 1;
    /** True while a page is asked for, false once the server has no more. */
    boolean isLoading, hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_movies);
        setSupportActionBar(findViewById(R.id.row_toolbar));

        utils = new Utils(this);
        utils.setStatusBraGradient();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Movies");

        videoList = new ArrayList<>();
        // Two placeholder rows that carry only a view type, so the adapter can draw its header
        // strips above the movies; movies therefore start at index 2.
        videoList.add(new videos("", "", "", "", "", "", "", "", "", "", "", 2));
        videoList.add(new videos("", "", "", "", "", "", "", "", "", "", "", 1));
        adapter = new MoviesAdapter(videoList, this);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Movie rows (type 0) fill one of the two columns, and any other type, here the
                // two header rows, takes both, so the grid shows header, header, then movies in
                // pairs.
                return videoList.get(position).getType() == 0 ? 1 : 2;
            }
        });
        recyclerView = findViewById(R.id.all_movies_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Asks only when idle, when more pages exist and when the very last row is
                // visible: with 2 headers and 20 movies the list holds 22 rows, so a last visible
                // index of 21 triggers page 2.
                if (!isLoading && hasMore && layoutManager.findLastVisibleItemPosition() >= videoList.size() - 1) {
                    current_page++;
                    callService();
                }
            }
        });

        callService();
    }

    public void callService() {
        if (utils.isNetworkAvailable()) {
            // Set before the post so that further scroll events don't start a second request for
            // the same page.
            isLoading = true;
            RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            params.put("page", current_page);
            params.put("perpage", numRecord);
            params.put("app_menu_id", "");
            params.put("app_movietype_id", "");
            params.put("video_order", "");
            AsyncHttpRequest.newRequest().post(Config.video_url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        // showJson clears isLoading before it parses, so a reply that fails to
                        // parse still lets the next scroll ask again.
                        showJson(new String(bytes, "UTF-8"));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Clears the flag so a later scroll can ask again; current_page is left as it
                    // is.
                    isLoading = false;
                }
            });
        }
    }

    public void showJson(String response) throws Exception {
        isLoading = false;
        // Any code but "200" is taken as the end of the list; hasMore then stays false for the
        // life of the screen, so the scroll listener stops asking.
        if (!new JSONObject(response).getString("scode").equals("200")) {
            hasMore = false;
            return;
        }
        VideoListJSON vjson = new VideoListJSON(response);
        vjson.parseJSON();
        // The parser fills parallel arrays, one entry per movie, all read at the same index; every
        // new row gets type 0, so it takes one grid column.
        for (int i = 0; i < vjson.ids.length; i++) {
            videoList.add(new videos(vjson.ids[i], vjson.names[i], vjson.videoID[i], vjson.images[i], vjson.menuID[i],
                    vjson.submenuID[i], vjson.typeID[i], vjson.likes[i], vjson.views[i], vjson.typeName[i], vjson.menuName[i], 0));
        }
        // Rebinds the whole list, header rows included.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
