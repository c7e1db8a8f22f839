/*
 * Shows the videos stored in one local database table as a two-column grid; the "key" extra names
 * that table. onCreate reads the extras, sets up the toolbar and attaches a banner. Either banner
 * callback then runs init, which resets the views, makes a new list and adapter, and calls getData
 * to fill them from Config.db through the shared cursor Config.cr. A non-empty result shows the
 * grid and, on the first such result only, starts AdsActivity. An empty table shows the error
 * layout instead, and its button closes the screen.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.WatchAdapter;
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.AdsActivity;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.mivevik.freemovies.hdonlinemovies.widget.Loader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class WatchActivity extends AppCompatActivity {

    Bundle extras;
    /**
     * key names the table that getData reads, title becomes the action bar title, and lable is
     * shown in textView.
     */
    String key, title, lable;

    TextView textView, homeButton;
    RecyclerView recyclerView;
    FrameLayout errorLayout;
    Utils utils;

    List<videos> videoList;
    WatchAdapter adapter;
    Loader loading;

    AdView adView;
    LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        setSupportActionBar(findViewById(R.id.row_toolbar));

        utils = new Utils(this);
        utils.setStatusBraGradient();
        extras = getIntent().getExtras();
        // The extras are copied into fields here so that title is already set when the action bar
        // title is assigned below.
        setBundle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        recyclerView = findViewById(R.id.watch_recycler);
        loading= findViewById(R.id.watch_process_loading);
        errorLayout = findViewById(R.id.watch_frame_error);
        textView= findViewById(R.id.watch_tv_label);
        homeButton= findViewById(R.id.watch_tv_error_button);

        // The banner is created in code with a placement id from string resources and a 50dp
        // height, then placed inside adLayout.
        adView = new AdView(this, getString(R.string.banner_placement_id), AdSize.BANNER_HEIGHT_50);
        adLayout= findViewById(R.id.watch_ad_layout);
        adLayout.addView(adView);
        // The list is built once the banner has either loaded or failed
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                init();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                init();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Until one of the listener callbacks above fires, init has not run, so the recycler keeps
        // no adapter and the loading view keeps its layout state.
        adView.loadAd();
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts on the tapped view, and then the activity finishes.
                view.startAnimation(utils.getAnimation());
                finish();
            }
        });
    }

    /**
     * Puts the screen back into its loading state, builds a fresh adapter over an empty list, and
     * fills it through getData in the same call.
     */
    public void init(){
        utils.showVisibility(loading);
        utils.hideVisibility(recyclerView);
        utils.hideVisibility(errorLayout);
        textView.setText(lable);
        // A new list on each call keeps a second init from appending rows to the list of an
        // earlier run.
        videoList= new ArrayList<>();
        // Two columns. The spacing decoration below uses 0dp and no outer edge, so cells sit
        // flush.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // A banner reload runs init again, so the earlier decoration is replaced.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(2, utils.dpToPx(0), false));
        // With a null animator, rows are shown without add or change animations.
        recyclerView.setItemAnimator(null);
        adapter= new WatchAdapter(this, videoList);
        recyclerView.setAdapter(adapter);
        getData();
    }

    public void getData(){
        // The table name goes in through quoteIdentifier, so it is used as a quoted identifier.
        // With id DESC, the row with the highest id comes first.
        Config.cr = Config.db.rawQuery("select * from " + quoteIdentifier(key) + " order by id DESC", null);
        int rowcount = Config.cr.getCount();
        if(rowcount>=1){
            // isAd starts true and loadAd clears it, so AdsActivity is started at most once per
            // activity instance, however many times init runs.
            if(isAd){
                loadAd();
            }
            utils.showVisibility(recyclerView);
            utils.hideVisibility(loading);
            utils.hideVisibility(errorLayout);
            // The loop runs getCount times and moves to the next row after each read. Column 0 is
            // never read; columns 1 to 11 fill the model in order, and the last argument is always
            // 0.
            Config.cr.moveToFirst();
            for(int i=0; i< Config.cr.getCount(); i++) {
                videos listData= new videos(Config.cr.getString(1), Config.cr.getString(2), Config.cr.getString(3), Config.cr.getString(4),Config.cr.getString(5),
                        Config.cr.getString(6),Config.cr.getString(7),Config.cr.getString(8), Config.cr.getString(9), Config.cr.getString(10), Config.cr.getString(11), 0);
                videoList.add(listData);
                Config.cr.moveToNext();
            }
            // The adapter is notified once, after every row has been added.
            adapter.notifyDataSetChanged();
        }else{
            utils.showVisibility(errorLayout);
            utils.hideVisibility(loading);
            utils.hideVisibility(recyclerView);
        }
        // The shared cursor is closed on both branches, so it never stays open after getData
        // returns.
        Config.cr.close();
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it; for example a"b becomes
     * "a""b". String.valueOf turns a null name into the text null.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Reads the "key", "title" and "label" extras; a missing extra leaves its field null.
     */
    public void setBundle(){
        key= extras.getString("key");
        title= extras.getString("title");
        lable= extras.getString("label");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen, and the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        utils.setHome();
        // The banner is destroyed along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Cleared by loadAd; getData checks it before starting the ad screen.
     */
    boolean isAd= true;

    public void loadAd(){
        isAd= false;
        startActivity(new Intent(this, AdsActivity.class));
    }
}
