/*
 * Shows one movie's detail screen from the intent extras, records the movie with
 * utils.addToRecommended, and lets the user like it, add it to the watch list, share, open
 * category lists or play it in the YouTube standalone player. onCreate builds the views, setBundle
 * copies the extras into fields, and init fills the header and reads the like and favourite state
 * from the local database. init then starts the related request, whose handler showJsonRelated
 * fills the related strip and then calls callTrendingService, so the trending strip loads only
 * after a related response has been handled. The id fields and the isLike/isFav flags are shared
 * by the click handlers, the requests and isVideoLike.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.RelatedAdapter;
import com.mivevik.freemovies.hdonlinemovies.adapter.TrendingAdapter;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.RelatedJSON;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.TrendingJSON;
import com.mivevik.freemovies.hdonlinemovies.model.related;
import com.mivevik.freemovies.hdonlinemovies.model.trending;
import com.mivevik.freemovies.hdonlinemovies.support.AsyncHttpRequest;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Constants;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayActivity extends AppCompatActivity {

    Bundle extras;
    /**
     * Filled by setBundle; ids is the key matched against v_id in the like and favourite tables
     * and sent as app_video_id in requests, and menuID picks the category for the related request
     * and the see-all lists.
     */
    String ids, names, videoID, images, menuID, submenuID, typeID, likes, viewCount, typeName, menuName;
    /**
     * Cached results of isVideoLike for the like and favourite tables; the click handlers branch
     * on them, so every insert or delete is followed by a fresh isVideoLike call to keep each flag
     * in step with its table.
     */
    boolean isLike, isFav;

    Toolbar toolbar;
    Utils utils;
    ImageLoader imageLoader;
    ImageView thumbnail, likeThumbnail, watchList, share, categoryThumbnail, relatedMore, trendingMore;
    LinearLayout playLayout;
    TextView title, type, likeCount, views, categoryTitle, categorySeeAll;

    LinearLayout likeLayout, watchListLayout, shareLayout;

    RecyclerView relatedRecycler, trendingRecycler;

    /**
     * Each backing list is shared with its adapter; both are replaced by new instances in
     * callRelatedService or callTrendingService and filled by the matching showJson method before
     * notifyDataSetChanged.
     */
    List<related> relatedList;
    RelatedAdapter relatedAdapter;
    List<trending> trendList;
    TrendingAdapter trendingAdapter;


    AdView adView;
    LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        toolbar = findViewById(R.id.video_play_toolbar);
        setSupportActionBar(toolbar);

        initCollapsingToolbar();

        // utils must exist before setBundle runs, because setBundle calls utils.addToRecommended.
        utils = new Utils(this);
        utils.setStatusBraGradient();
        imageLoader = utils.initImageLoader(this);

        extras = getIntent().getExtras();
        // Runs before init and the click handlers, which all read the fields it sets.
        setBundle();

        // setSupportActionBar above is what makes getSupportActionBar return this toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Free HD Online Movies");

        thumbnail = findViewById(R.id.video_play_img_thumbnail);
        likeThumbnail = findViewById(R.id.video_play_img_like);
        watchList = findViewById(R.id.video_play_img_watchlist);
        share = findViewById(R.id.video_play_img_share);
        categoryThumbnail = findViewById(R.id.video_play_img_category_image);
        relatedMore = findViewById(R.id.video_play_img_related_more);
        trendingMore = findViewById(R.id.video_play_img_trending_more);

        playLayout = findViewById(R.id.video_play_layout_play);

        title = findViewById(R.id.video_play_tv_title);
        type = findViewById(R.id.video_play_tv_type);
        likeCount = findViewById(R.id.video_play_tv_like_count);
        views = findViewById(R.id.video_play_tv_view);
        categoryTitle = findViewById(R.id.video_play_tv_category_name);
        categorySeeAll = findViewById(R.id.video_play_tv_category_see_all);

        likeLayout = findViewById(R.id.video_play_layout_like);
        watchListLayout = findViewById(R.id.video_play_layout_watchlist);
        shareLayout = findViewById(R.id.video_play_layout_share);

        /***
         *
         * Recyclerview Section
         *
         */

        relatedRecycler = findViewById(R.id.video_play_recycler_related);
        trendingRecycler = findViewById(R.id.video_play_recycler_trending);


        /***
         *
         * Facebook Ad Section
         *
         */

        adView = new AdView(this, getString(R.string.banner_placement_id), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        adLayout = findViewById(R.id.video_play_ad_layout);
        // Add the ad view to your activity layout
        adLayout.addView(adView);
        // Set an ad listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        adView.loadAd();

        // Called only after every view is found and the extras are copied, since init writes to
        // those views and reads those fields.
        init();

        /***
         *
         * OnClick Events
         *
         */

        relatedMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen for this movie's category, passing menuID as ids with the
                // video_url service and a fixed "Related Movies" label.
                Intent intent = new Intent(VideoPlayActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", menuID);
                bundle.putString("names", "Related Movies");
                bundle.putString("service", Config.video_url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        trendingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                // Passes an empty ids because the trending service is not filtered by category.
                bundle.putString("ids", "");
                bundle.putString("names", "Trending Movies");
                bundle.putString("service", Config.trending_url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeThumbnail.startAnimation(utils.getAnimation());
                // Unliking is local only: the db_like row is deleted and the shown count drops by
                // one, e.g. "12" becomes "11"; if the text is not a number, parseInt throws and
                // the catch skips the count update.
                if (isLike) {
                    try {
                        Config.db.execSQL("delete from db_like where v_id=?", new Object[]{String.valueOf(ids)});
                        isLike = isVideoLike(Constants.likeTBL_NAME, likeThumbnail);
                        likeCount.setText("" + (Integer.parseInt(likeCount.getText().toString()) - 1));
                    } catch (Exception e) {
                    }
                } else {
                    // Liking needs the server: with no network nothing happens. The local row is
                    // added only when the reply has scode "200" and at least one app_video_like
                    // entry, whose value replaces the shown count.
                    if (utils.isNetworkAvailable()) {
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("app_id", Config.app_id);
                        requestParams.put("app_video_id", ids);
                        requestParams.put("video_like", "like");
                        AsyncHttpRequest.newRequest().post(Config.like_url, requestParams, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                try {
                                    String response = new String(bytes, "UTF-8");
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("scode").equals("200")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("app_video_like");
                                        if (jsonArray.length() >= 1) {
                                            JSONObject likeObject = jsonArray.getJSONObject(0);
                                            likeCount.setText(likeObject.getString("app_video_like"));
                                            utils.addDataTable(Constants.likeTBL_NAME, ids, names, videoID, images, menuID,
                                                    submenuID, typeID, likes, viewCount, typeName, menuName);
                                            // Re-reading the table sets isLike to true and tints
                                            // the icon, so the next tap takes the unlike branch.
                                            isLike = isVideoLike(Constants.likeTBL_NAME, likeThumbnail);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                            }
                        });
                    }
                }
            }
        });

        watchListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchList.startAnimation(utils.getAnimation());

                // The watch list is local only: the tap toggles the db_fav row without any
                // request.
                if (isFav) {
                    Config.db.execSQL("delete from db_fav where v_id=?", new Object[]{String.valueOf(ids)});
                    // With the row gone, isVideoLike returns false and swaps the icon to its
                    // border drawable.
                    isFav = isVideoLike(Constants.favTBL_NAME, watchList);
                } else {
                    utils.addDataTable(Constants.favTBL_NAME, ids, names, videoID, images, menuID,
                            submenuID, typeID, likes, viewCount, typeName, menuName);
                    isFav = isVideoLike(Constants.favTBL_NAME, watchList);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.startAnimation(utils.getAnimation());
                utils.shareApplication();
            }
        });

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playLayout.startAnimation(utils.getAnimation());
                playVideos();
            }
        });

        categorySeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label sent as names is the category title that init sets, i.e. menuName
                // followed by " Movies".
                categorySeeAll.startAnimation(utils.getAnimation());
                Intent intent = new Intent(VideoPlayActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", menuID);
                bundle.putString("names", categoryTitle.getText().toString());
                bundle.putString("service", Config.video_url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    public void init() {
        // images is passed straight to the image loader as the thumbnail source.
        imageLoader.displayImage(images, thumbnail);
        title.setText(names);
        type.setText(typeName);

        // The category picture is looked up from menuName by utils.getCategoryImage.
        imageLoader.displayImage(utils.getCategoryImage(menuName), categoryThumbnail);
        categoryTitle.setText(menuName + " Movies");

        // Both flags and icon states come from the local tables, not from the server.
        isLike = isVideoLike(Constants.likeTBL_NAME, likeThumbnail);
        isFav = isVideoLike(Constants.favTBL_NAME, watchList);

        // Starts the request chain; trending is requested from the related handler, not from here.
        callRelatedService();
    }

    public void playVideos() {

        // Starts the YouTube standalone player by its intent action; without the YouTube app to
        // handle that action, the user is asked to install it.
        Intent intent = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                .putExtra("video_id", videoID);
        intent.putExtra("app_package", getPackageName())
                .putExtra("app_version", "1.5");
        intent.putExtra("developer_key", getResources().getString(R.string.apiKey))
                .putExtra("autoplay", true)
                .putExtra("lightbox_mode", false)
                .putExtra("start_time_millis", 0)
                .putExtra("window_has_status_bar",
                        (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);

        try {
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install YouTube to play this movie", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the extras under keys that differ from the field names (video_id, menu_id,
     * sub_menu_id, type_id, views, type_name, menu_name); a missing key leaves its field null.
     */
    public void setBundle() {
        ids = extras.getString("ids");
        names = extras.getString("names");
        videoID = extras.getString("video_id");
        images = extras.getString("images");
        menuID = extras.getString("menu_id");
        submenuID = extras.getString("sub_menu_id");
        typeID = extras.getString("type_id");
        likes = extras.getString("likes");
        viewCount = extras.getString("views");
        typeName = extras.getString("type_name");
        menuName = extras.getString("menu_name");

        // Runs on every creation of this screen, so each opening of a movie reaches
        // addToRecommended.
        utils.addToRecommended(ids, names, videoID, images, menuID, submenuID,
                typeID, likes, viewCount, typeName, menuName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes this screen; the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        utils.setHome();
        // Releases the banner ad when the screen is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout =
                findViewById(R.id.video_play_collapsing_toolbar);
        // A single space keeps the title blank while the header is expanded.
        collapsingToolbarLayout.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.video_play_app_bar_layout);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // State lives in the listener instance and persists across scroll callbacks.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks the range as not yet read, so getTotalScrollRange is fetched on the
                // first callback only.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 when expanded to minus the scroll range when collapsed;
                // with a range of 300, an offset of -300 gives 0 and the title appears.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("Free HD Online Movies");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }
            }
        });
    }

    // Related Services

    public void callRelatedService() {

        // A fresh list and adapter are made on each call, so any earlier related items are
        // dropped.
        relatedList = new ArrayList<>();
        relatedAdapter = new RelatedAdapter(this, relatedList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        relatedRecycler.setLayoutManager(layoutManager);
        relatedRecycler.setItemAnimator(null);
        relatedRecycler.setAdapter(relatedAdapter);

        // Offline, the related strip stays empty and the trending request is never made, because
        // it is chained from showJsonRelated.
        if (utils.isNetworkAvailable()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("app_id", Config.app_id);
            requestParams.put("app_menu_id", menuID);
            // Sends the category and the current video id for the related lookup.
            requestParams.put("app_video_id", ids);

            AsyncHttpRequest.newRequest().post(Config.related_url, requestParams, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // The body is decoded as UTF-8 before parsing; showJsonRelated catches its
                        // own parse errors.
                        String response = new String(bytes, "UTF-8");
                        showJsonRelated(response);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * On scode "200", the top-level video_view and video_like values overwrite both counters, so
     * the server's numbers replace the likes extra; RelatedJSON's arrays are then read by index up
     * to ids.length, and each index becomes one related model.
     */
    public void showJsonRelated(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getString("scode").equals("200")) {

                views.setText(jsonObject.getString("video_view"));
                likeCount.setText(jsonObject.getString("video_like"));

                RelatedJSON json = new RelatedJSON(response);
                json.parseJSON();

                for (int i = 0; i < json.ids.length; i++) {
                    related model = new related(json.ids[i], json.names[i], json.videoID[i],
                            json.images[i], json.menuID[i], json.submenuID[i],
                            json.typeID[i], json.likes[i], json.views[i],
                            json.typeName[i], json.menuName[i]);

                    relatedList.add(model);
                }
            }

            // The span count equals the number of related items, e.g. 8 items give span 8 with 3
            // dp spacing; this step runs even when scode is not "200".
            relatedRecycler.addItemDecoration(new Utils.GridSpacingItemDecoration(relatedList.size(),
                    utils.dpToPx(3), false));
            relatedAdapter.notifyDataSetChanged();

            // Trending starts only after this handler reaches this point; any exception above
            // skips it.
            callTrendingService();
        } catch (Exception e) {
        }
    }

    // Trending Services

    public void callTrendingService() {

        // Same setup as the related strip: a new list and adapter on each call, a horizontal
        // layout and no item animator.
        trendList = new ArrayList<>();
        trendingAdapter = new TrendingAdapter(this, trendList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        trendingRecycler.setLayoutManager(layoutManager);
        trendingRecycler.setItemAnimator(null);
        trendingRecycler.setAdapter(trendingAdapter);

        if (utils.isNetworkAvailable()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("app_id", Config.app_id);
            // perpage caps the trending list at Constants.videoPlayTrendingVideoLimit items.
            requestParams.put("perpage", Constants.videoPlayTrendingVideoLimit);
            AsyncHttpRequest.newRequest().post(Config.trending_url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String response = new String(bytes, "UTF-8");
                        showJsonTrending(response);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    public void showJsonTrending(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // Unlike the related handler, the decoration and adapter refresh here happen only when
            // scode is "200".
            if (jsonObject.getString("scode").equals("200")) {

                TrendingJSON json = new TrendingJSON(response);
                json.parseJSON();

                for (int i = 0; i < json.ids.length; i++) {
                    trending model = new trending(json.ids[i], json.names[i], json.videoID[i],
                            json.images[i], json.menuID[i], json.submenuID[i],
                            json.typeID[i], json.likes[i], json.views[i],
                            json.typeName[i], json.menuName[i]);

                    trendList.add(model);
                }

                // The span count is the number of trending items, so spacing follows this strip
                // even when the movie has no related items.
                trendingRecycler.addItemDecoration(new Utils.GridSpacingItemDecoration(trendList.size(),
                        utils.dpToPx(3), false));
                trendingAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Checks for any row in table_name whose v_id equals ids, styles the icon to match and returns
     * whether such a row exists.
     */
    public boolean isVideoLike(String table_name, ImageView iv) {
        // The table name is joined into the SQL and comes only from the Constants table names; the
        // id is bound as a parameter. The cursor is kept in the static Config.cr.
        Config.cr = Config.db.rawQuery("select * from " + table_name + " where v_id=?",
                new String[]{String.valueOf(ids)});
        // The cursor is closed in both branches before returning.
        if (Config.cr.getCount() >= 1) {
            Config.cr.close();
            // Only the favourite icon changes drawable; the like icon keeps its drawable and
            // changes tint only.
            if (table_name.equals(Constants.favTBL_NAME)) {
                iv.setImageResource(R.drawable.ic_favorite);
            }
            // A primary-colour tint marks a stored row, and dark gray marks its absence.
            utils.setImageTintColor(iv, R.color.colorPrimary);
            return true;
        } else {
            Config.cr.close();
            if (table_name.equals(Constants.favTBL_NAME)) {
                iv.setImageResource(R.drawable.ic_favorite_border);
            }
            utils.setImageTintColor(iv, R.color.dark_gray);
            return false;
        }
    }

}
