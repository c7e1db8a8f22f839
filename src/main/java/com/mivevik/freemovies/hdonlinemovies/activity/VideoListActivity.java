/*
 * Shows a paged two-column grid of movies for a menu, a search text or a type, as set by the
 * intent extras. setBundle reads the extras, and init() resets the list, adapter and scroll
 * listeners and then asks callService for page 1. callService posts app_id, page, perpage, menu,
 * type, order and search text to the "service" URL, and showJson parses the reply and appends the
 * rows, or picks the error, network or load-more state. The first load does not start in onCreate:
 * init() runs from the banner's onAdLoaded or onError, and again after retry, sort or filter.
 * Those reloads all share the fields current_page, videoOrder, filterTypeId and videoList.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.VideoAdapter;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.VideoListJSON;
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.AdsActivity;
import com.mivevik.freemovies.hdonlinemovies.support.AsyncHttpRequest;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.EndlessRecyclerViewScrollListener;
import com.mivevik.freemovies.hdonlinemovies.support.PaginationScrollListener;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.mivevik.freemovies.hdonlinemovies.widget.Loader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {

    Utils utils;
    RecyclerView recyclerView;
    VideoAdapter adapter;

    StaggeredGridLayoutManager layoutManager;

    FrameLayout dataLayout,errorLayout,networkLayout,topLayout;

    EndlessRecyclerViewScrollListener scrollListener;
    Loader loading,loadMore;
    TextView homeButton,retry,videoTotal,sortButton;
    FloatingActionButton filterFab,topFab;

    List<videos> videoList;
    Bundle extras;
    /**
     * ids is the menu id sent as app_menu_id. searchText and mTypeId start as "" so that
     * callService leaves them out unless the intent supplies them. numRecord is the page size sent
     * as perpage, and current_page is the page counter.
     */
    String ids,names,service,searchText="",mTypeId="";
    int numRecord=20,current_page=1;

    /**
     * videoOrder is the server sort order ("DESC"/"ASC", empty means server default);
     * filterTypeId is the movie-type filter id.
     */
    String videoOrder = "",filterTypeId="";

    /**
     * filterIndex keeps the last filter choice so the dialog reopens with it selected; 0 means "All
     * Movies".
     */
    int filterIndex = 0;

    //Ad
    AdView adView;
    LinearLayout adLayout;

    /**
     * true until the first response with scode "200"; loadAd() clears it, so AdsActivity is opened
     * at most once per instance.
     */
    boolean isAd = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        Toolbar myToolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(myToolbar);

        utils = new Utils(this);
        utils.setStatusBraGradient();

        extras = getIntent().getExtras();
        // Must run before setTitle(names) below, because names is filled only from the extras.
        setBundle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(names);

        recyclerView = findViewById(R.id.video_list_recycler_data);
        loading = findViewById(R.id.video_list_process_loading);
        loadMore = findViewById(R.id.video_list_process_load_more);
        retry = findViewById(R.id.video_list_tv_network_retry);
        homeButton = findViewById(R.id.video_list_tv_error_button);
        videoTotal = findViewById(R.id.video_list_tv_vito_total);
        sortButton = findViewById(R.id.video_list_tv_sort);

        dataLayout = findViewById(R.id.video_list_frame_data);
        networkLayout = findViewById(R.id.video_list_frame_network);
        errorLayout = findViewById(R.id.video_list_frame_error);
        topLayout = findViewById(R.id.video_list_frame_top);

        filterFab = findViewById(R.id.video_list_fab_filter);
        topFab = findViewById(R.id.video_list_fab_top);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.banner_placement_id), AdSize.BANNER_HEIGHT_50);

        adLayout = findViewById(R.id.video_list_ad_layout);
        adLayout.addView(adView);

        // Set an ad listener to get ad related callbacks
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                init();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
               init();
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

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(utils.getAnimation());
                // Retry stays disabled until callService again finds no network and enables it.
                retry.setEnabled(false);
                current_page = 1;
                init();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(utils.getAnimation());
                finish();
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picks the preselected dialog item from the button text: "Newest" in any letter
                // case gives 0; any other text, such as "Oldest", gives 1.
                int index = 0;
                if (sortButton.getText().toString().toLowerCase().equals("newest")) {
                    index = 0;
                } else {
                    index = 1;
                }
                new MaterialDialog.Builder(VideoListActivity.this)
                        .title("Sort Movies By")
                        .items(R.array.sort)
                        .itemsColor(getResources().getColor(R.color.text_color))
                        .iconRes(R.drawable.ic_sort)
                        .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                // Item 0 sets video_order "DESC" (newest first) and item 1 sets
                                // "ASC". Each choice reloads from page 1 through init().
                                if (which == 0) {
                                    sortButton.setText("Newest");
                                    current_page = 1;
                                    videoOrder = "DESC";
                                    init();
                                } else if (which == 1) {
                                    sortButton.setText("Oldest");
                                    current_page = 1;
                                    videoOrder = "ASC";
                                    init();
                                }

                                return true;
                            }
                        })
                        .positiveText("SORT")
                        .show();
            }
        });

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Arrays are one longer than the type list, with slot 0 for "All Movies". With 3
                // types the length is 4, and choosing index 2 sends the id of the second type
                // (list index 1). This local ids shadows the field ids used as app_menu_id.
                final String[] ids = new String[utils.getTypeList().size() + 1];
                String[] typeNames = new String[ids.length];

                for (int i = 0; i < ids.length; i++) {
                    if (i == 0) {
                        // "-1" here is never sent; choosing index 0 clears filterTypeId instead.
                        ids[i] = "-1";
                        typeNames[i] = "All Movies";
                    } else {
                        ids[i] = utils.getTypeList().get(i - 1).getIds();
                        typeNames[i] = utils.getTypeList().get(i - 1).getNames();
                    }
                }

                new MaterialDialog.Builder(VideoListActivity.this)
                        .title("Filter Movies By")
                        .items(typeNames)
                        .itemsColor(getResources().getColor(R.color.text_color))
                        .iconRes(R.drawable.ic_filter)
                        .itemsCallbackSingleChoice(filterIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                if (which == 0) {
                                    // Saved so the dialog reopens with this row checked.
                                    filterIndex = which;
                                    current_page = 1;
                                    filterTypeId = "";
                                    init();
                                } else {
                                    filterIndex = which;
                                    current_page = 1;
                                    filterTypeId = ids[which];
                                    init();
                                }

                                return true;
                            }
                        })
                        .positiveText("FILTER")
                        .show();
            }
        });

        topFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    public void init(){

        // Every reload, including retry, sort, filter and a banner reload, rebuilds the list,
        // adapter and listeners from scratch at page 1, showing only the main loader.
        current_page = 1;
        utils.showVisibility(dataLayout);
        utils.hideVisibility(networkLayout);
        utils.hideVisibility(errorLayout);
        utils.showVisibility(loading);
        utils.hideVisibility(loadMore);
        utils.hideVisibility(recyclerView);

        videoList = new ArrayList<>();
        adapter = new VideoAdapter(videoList,this);

        // A new two-column vertical manager is made on every init(), and the endless listener
        // below is bound to it.
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This runs on every init, so the decoration and the scroll listeners of the last load are
        // removed before new ones are added to the same RecyclerView.
        recyclerView.clearOnScrollListeners();
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(2, utils.dpToPx(0), false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                utils.showVisibility(loadMore);
                current_page++;
                callService(current_page,numRecord);
                adapter.setLoaded();
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Scrolling down (dy > 0) hides topLayout. Scrolling up, or dy of 0, shows it and
                // fades it in from alpha 0 over 500 ms, and each such scroll event restarts the
                // fade.
                if (dy > 0) {
                    utils.hideVisibility(topLayout);
                } else {
                    utils.showVisibility(topLayout);

                    topLayout.setAlpha(0.0f);
                    topLayout.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    utils.showVisibility(topLayout);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Shows or hides both the filter and top buttons together, as this listener decides from
        // the scroll.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public void showFabButton() {
                filterFab.show();
                topFab.show();
            }

            @Override
            public void hideFabButton() {
                filterFab.hide();
                topFab.hide();
            }
        });

        // current_page is 1 here, because init() reset it above.
        callService(current_page,numRecord);
    }

    /**
     * The parameters shadow the fields current_page and numRecord, so the request uses the values
     * passed in.
     */
    public void callService(int current_page,int numRecord){

        if(utils.isNetworkAvailable()) {
            final RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            params.put("page", current_page);
            params.put("perpage",numRecord);
            // app_movietype_id is sent from filterTypeId first; a non-empty mTypeId from the intent
            // replaces it below, so an intent-given type overrides the filter dialog.
            params.put("app_menu_id",ids);
            params.put("app_movietype_id",filterTypeId);
            params.put("video_order",videoOrder);

            if(!searchText.equals("")){
                params.put("search_text", searchText);
            }

            // A non-empty type from the intent replaces the filterTypeId value put above, because
            // RequestParams.put overwrites an existing key.
            if(!mTypeId.equals("")){
                params.put("app_movietype_id", mTypeId);
            }


            // The reply is decoded as UTF-8 and handed to showJson, which handles its own parse
            // errors. Any HTTP failure goes to showLoadError.
            AsyncHttpRequest.newRequest().post(service, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String response_res = new String(responseBody,"UTF-8");
                        showJson(response_res);
                    }
                    catch (Exception e){
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showLoadError();
                }
            });
        }
        else{
            // With no network nothing is sent: the network panel replaces the data and error
            // panels, and retry becomes tappable.
            retry.setEnabled(true);
            utils.showVisibility(networkLayout);
            utils.hideVisibility(errorLayout);
            utils.hideVisibility(dataLayout);
        }
    }

    public void showJson(String response){
        try{

            JSONObject jsonObject = new JSONObject(response);
            // scode is compared as the string "200"; any other value is treated as "no rows".
            if(jsonObject.getString("scode").equals("200")){

                if(isAd){
                   // Happens on the first successful page only, since loadAd() clears isAd.
                   loadAd();
                }

                videoTotal.setText(jsonObject.getString("video_total") + " Movies");

                utils.showVisibility(dataLayout);
                utils.showVisibility(recyclerView);
                utils.hideVisibility(loading);
                utils.hideVisibility(loadMore);
                utils.hideVisibility(networkLayout);
                utils.hideVisibility(errorLayout);

                // VideoListJSON exposes parallel arrays. The loop runs over ids.length, so row i
                // takes element i of every array, and the last videos argument is always 0.
                VideoListJSON vjson = new VideoListJSON(response);
                vjson.parseJSON();

                for(int i=0;i<vjson.ids.length;i++){

                    videos v = new videos(vjson.ids[i],vjson.names[i],vjson.videoID[i],vjson.images[i],vjson.menuID[i],vjson.submenuID[i],vjson.typeID[i],vjson.likes[i],vjson.views[i],vjson.typeName[i],vjson.menuName[i],0);
                    videoList.add(v);
                }
                // Rows are appended to videoList, the list the adapter was built with, so a full
                // notify shows the new page below the old ones.
                adapter.notifyDataSetChanged();

            }else {
                // A non-200 reply with no rows shows the error panel. With rows already shown it
                // means a later page came back empty, so only the load-more spinner is hidden.
                if(videoList.size()==0){
                    utils.showVisibility(errorLayout);
                    utils.hideVisibility(networkLayout);
                    utils.hideVisibility(dataLayout);
                }else {
                    utils.hideVisibility(loadMore);
                }
            }
        }catch (Exception e){
            // A missing key or bad JSON, such as no "video_total", ends here.
            showLoadError();
        }
    }

    // A failed request or a response that does not parse ends like a non-200 result: the error
    // panel with no rows loaded, else only the load-more spinner is hidden.
    public void showLoadError(){
        if(videoList.size()==0){
            utils.showVisibility(errorLayout);
            utils.hideVisibility(networkLayout);
            utils.hideVisibility(dataLayout);
        }else {
            utils.hideVisibility(loadMore);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        else if(item.getItemId()==(R.id.menu_videolist_category)){
            // Opens CategoryActivity on top without finishing this list.
            startActivity(new Intent(this,CategoryActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_videolist, menu);
        return true;
    }

    /**
     * ids, names and service are taken as given and may be null. search_text and app_movietype_id
     * replace their "" defaults only when present.
     */
    public void setBundle(){
        if(extras!=null){
            ids = extras.getString("ids");
            names = extras.getString("names");
            service = extras.getString("service");
            if(extras.getString("search_text")!=null) {
                searchText = extras.getString("search_text");
            }

            if(extras.getString("app_movietype_id")!=null) {
                mTypeId = extras.getString("app_movietype_id");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // utils.setHome() runs and the banner is destroyed before the activity is torn down.
        utils.setHome();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void loadAd(){
        // Cleared before starting AdsActivity, so later pages or reloads do not open it again.
        isAd = false;
        Intent intent = new Intent(this, AdsActivity.class);
        startActivity(intent);
    }
}
