/*
 * Drives a one-row home screen. Binding that row builds empty lists and child adapters for the
 * category strip, slider pager, type grid, category video list and continue watching list,
 * attaches them to the static views in MyViewHolder, then starts the network loads through init.
 * The category and slider requests run side by side. Only a successful slider load chains the type
 * request, then the home_url request, then continueWatch, which reads the local db_watch table.
 * Each response is parsed only when its scode is "200". Parsed items are appended to the shared
 * lists, and the matching adapter is notified. A failed, non-200 or offline step ends its chain,
 * and the sections after it stay empty.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.CategoryJSON;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.SliderJSON;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.TypeJSON;
import com.mivevik.freemovies.hdonlinemovies.model.categorymodel;
import com.mivevik.freemovies.hdonlinemovies.model.categoryvideo;
import com.mivevik.freemovies.hdonlinemovies.model.categoryvideo2;
import com.mivevik.freemovies.hdonlinemovies.model.slider;
import com.mivevik.freemovies.hdonlinemovies.model.type;
import com.mivevik.freemovies.hdonlinemovies.support.AsyncHttpRequest;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.mivevik.freemovies.hdonlinemovies.widget.Loader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rd.PageIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> {

    /**
     * Static, so each new MainAdapter overwrites the context, catList and typeList seen by every
     * other instance.
     */
    public static Context mContext;
    public static List<categorymodel> catList;
    public static List<type> typeList;
    public Utils utils;
    /**
     * These lists and adapters are recreated on each bind; the network callbacks append to
     * whichever instances exist when they fire.
     */
    List<slider> sliderList;
    SliderAdapter sliderAdapter;
    CategoryAdapter categoryAdapter;
    TypeAdapter typeAdapter;
    List<categoryvideo> catVideoList;
    CategoryVideoAdapter categoryVideoAdapter;
    ContWatchAdapter contWatchAdapter;
    List<categoryvideo> watchList;

    public MainAdapter(Context context) {
        super();
        mContext = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        utils = new Utils((Activity) mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_main, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        /* List of categories */
        catList = new ArrayList<categorymodel>();
        // The adapter gets the new empty list by reference; showJsonCategory later fills that same
        // list.
        categoryAdapter = new CategoryAdapter(mContext, catList);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // MyViewHolder's fields are static and hold the views of the most recently created holder,
        // which is why they are reached through the class.
        MyViewHolder.categoryRecyclerView.setLayoutManager(horizontalLayoutManager);
        MyViewHolder.categoryRecyclerView.setAdapter(categoryAdapter);

        /* List of top slider */
        sliderList = new ArrayList<slider>();
        sliderAdapter = new SliderAdapter(mContext, sliderList);
        MyViewHolder.viewPager.setAdapter(sliderAdapter);

        /* List of types */
        typeList = new ArrayList<>();
        typeAdapter = new TypeAdapter(mContext, typeList);
        GridLayoutManager typeLayoutManager = new GridLayoutManager(mContext, 2);
        MyViewHolder.typeRecyclerView.setLayoutManager(typeLayoutManager);
        // The old decoration is removed first, so a second bind does not stack spacing on top of
        // spacing.
        if (MyViewHolder.typeRecyclerView.getItemDecorationCount() > 0) {
            MyViewHolder.typeRecyclerView.removeItemDecorationAt(0);
        }
        // Two spans with 10 spacing, matching the two-column GridLayoutManager above.
        MyViewHolder.typeRecyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(2, 10, false));
        MyViewHolder.typeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        MyViewHolder.typeRecyclerView.setAdapter(typeAdapter);

        /* List of category videos */
        catVideoList = new ArrayList<>();
        categoryVideoAdapter = new CategoryVideoAdapter((Activity) mContext, catVideoList);
        // A span count of one gives a single vertical column of category rows, each holding its
        // own horizontal strip.
        GridLayoutManager categoryVideoLayoutManager = new GridLayoutManager(mContext, 1);
        MyViewHolder.categoryVideoRecyclerView.setLayoutManager(categoryVideoLayoutManager);
        if (MyViewHolder.categoryVideoRecyclerView.getItemDecorationCount() > 0) {
            MyViewHolder.categoryVideoRecyclerView.removeItemDecorationAt(0);
        }
        MyViewHolder.categoryVideoRecyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, 10, false));
        MyViewHolder.categoryVideoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        MyViewHolder.categoryVideoRecyclerView.setAdapter(categoryVideoAdapter);

        /* List of continue watching */
        watchList = new ArrayList<>();
        // watchList is shared by reference with ContWatchAdapter, so continueWatch only needs to
        // add to it and notify.
        contWatchAdapter = new ContWatchAdapter((Activity) mContext, watchList);
        GridLayoutManager contWatchLayoutManager = new GridLayoutManager(mContext, 1);
        MyViewHolder.contWatchRecycler.setLayoutManager(contWatchLayoutManager);
        if (MyViewHolder.contWatchRecycler.getItemDecorationCount() > 0) {
            MyViewHolder.contWatchRecycler.removeItemDecorationAt(0);
        }
        MyViewHolder.contWatchRecycler.addItemDecoration(new Utils.GridSpacingItemDecoration(1, 10, false));
        MyViewHolder.contWatchRecycler.setItemAnimator(new DefaultItemAnimator());
        MyViewHolder.contWatchRecycler.setAdapter(contWatchAdapter);

        // Runs last, because every callback writes into the lists and adapters created above.
        init();
    }

    /**
     * The two calls are independent. Types, category videos and continue watching load only after
     * the slider succeeds.
     */
    public void init() {
        callCategoryService();
        callSliderService();

    }

    public void callCategoryService() {
        // With no network nothing is sent, and the list stays empty with no retry.
        if (utils.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            // The same app_id parameter is posted to each of the four endpoints; only the URL and
            // the parser differ.
            AsyncHttpRequest.newRequest().post(Config.category_url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        // The body is decoded as UTF-8 before parsing; any exception from decoding
                        // or parsing is swallowed here.
                        String result = new String(bytes, "UTF-8");
                        showJsonCategory(result);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * getString throws if scode is missing; the catch below then leaves catList untouched and the
     * strip empty.
     */
    public void showJsonCategory(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            if (jObject.getString("scode").equals("200")) {
                CategoryJSON categoryJSON = new CategoryJSON(result);
                categoryJSON.parseJSON();
                // The five arrays are read in parallel by index i. Any array shorter than ids
                // throws, and the items added before that point stay in the list.
                for (int i = 0; i < categoryJSON.ids.length; i++) {
                    categorymodel model = new categorymodel(
                            categoryJSON.ids[i],
                            categoryJSON.names[i],
                            categoryJSON.images[i],
                            categoryJSON.colors[i],
                            categoryJSON.submenu[i]);
                    // Items are appended, not replaced; the list only starts empty because each
                    // bind creates a new one.
                    catList.add(model);
                }
                // Added only after data arrives, because the span count is the number of
                // categories, for example 8 categories gives 8 spans. It replaces the decoration of
                // an earlier load.
                if (MyViewHolder.categoryRecyclerView.getItemDecorationCount() > 0) {
                    MyViewHolder.categoryRecyclerView.removeItemDecorationAt(0);
                }
                MyViewHolder.categoryRecyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(catList.size(), 30, false));
                MyViewHolder.categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The decoration and the data change are both applied before the strip redraws.
                categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    public void callSliderService() {
        if (utils.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            AsyncHttpRequest.newRequest().post(Config.slider_url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        showJsonSlider(result);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Same scode gate as the other parsers. Here eleven parallel arrays are zipped into slider
     * items in the order the slider constructor takes them.
     */
    public void showJsonSlider(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            if (jObject.getString("scode").equals("200")) {
                SliderJSON sliderJSON = new SliderJSON(result);
                sliderJSON.parseJSON();
                for (int i = 0; i < sliderJSON.ids.length; i++) {
                    slider model = new slider(
                            sliderJSON.ids[i],
                            sliderJSON.names[i],
                            sliderJSON.videoID[i],
                            sliderJSON.images[i],
                            sliderJSON.menuID[i],
                            sliderJSON.submenuID[i],
                            sliderJSON.typeID[i],
                            sliderJSON.likes[i],
                            sliderJSON.views[i],
                            sliderJSON.typeName[i],
                            sliderJSON.menuName[i]);
                    sliderList.add(model);
                }
                sliderAdapter.notifyDataSetChanged();
                // The indicator is shown and bound only after the pages exist, so it counts the
                // loaded slides.
                MyViewHolder.pageIndicatorView.setVisibility(View.VISIBLE);
                MyViewHolder.pageIndicatorView.setViewPager(MyViewHolder.viewPager);
                // The type request runs only on this success path; a failed slider load leaves the
                // types, category videos and continue watching all empty.
                callTypeService();
            }
        } catch (Exception e) {
        }
    }

    public void callTypeService() {
        if (utils.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            AsyncHttpRequest.newRequest().post(Config.type_url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        showJsonType(result);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Reads ids, names and images in parallel for each type, and appends them to typeList for the
     * two-column grid.
     */
    public void showJsonType(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            if (jObject.getString("scode").equals("200")) {
                TypeJSON typeJSON = new TypeJSON(result);
                typeJSON.parseJSON();
                for (int i = 0; i < typeJSON.ids.length; i++) {
                    type model = new type(
                            typeJSON.ids[i],
                            typeJSON.names[i],
                            typeJSON.images[i]);
                    typeList.add(model);
                }
                typeAdapter.notifyDataSetChanged();
                // Chained here, so the home request starts only after types have loaded.
                callCategoryVideoService();
            }
        } catch (Exception e) {

        }
    }

    public void callCategoryVideoService() {
        if (utils.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            AsyncHttpRequest.newRequest().post(Config.home_url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        showJsonHome(result);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Each element of app_category is a header video with its own fields plus a nested video
     * array. For example, three elements with four videos each give three categoryvideo rows, each
     * holding four categoryvideo2 items.
     */
    public void showJsonHome(String result) {
        try {
            JSONObject mainObject = new JSONObject(result);
            if (mainObject.getString("scode").equals("200")) {
                JSONArray mainArray = mainObject.getJSONArray("app_category");
                for (int i = 0; i < mainArray.length(); i++) {
                    // A new list per category, so each header keeps only its own nested videos.
                    List<categoryvideo2> categoryvideo2List = new ArrayList<>();
                    JSONObject arr = mainArray.getJSONObject(i);
                    JSONArray jsonArray = arr.getJSONArray("video");

                    String Id_appCat = arr.getString("app_video_id");
                    // Html.fromHtml turns markup and entities in the name into plain text; the
                    // type and menu names get the same treatment, while ids and paths are taken as
                    // is.
                    String Name_appCat = Html.fromHtml(arr.getString("app_video_name")).toString();
                    String videoPath_appCat = arr.getString("app_video_path");
                    String image_appCat = arr.getString("app_video_image_path");
                    String menuId_appCat = arr.getString("app_menu_id");
                    String submenuId_appCat = arr.getString("app_sub_menu_id");
                    String typeId_appCat = arr.getString("app_movietype_id");
                    String likes_appCat = arr.getString("app_video_like");
                    String views_appCat = arr.getString("app_video_view");
                    String type_appCat = Html.fromHtml(arr.getString("app_movietype_name")).toString();
                    String menuName_appCat = Html.fromHtml(arr.getString("app_menu_name")).toString();


                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        String Id = jsonObject.getString("app_video_id");
                        String Name = Html.fromHtml(jsonObject.getString("app_video_name")).toString();
                        String videoPath = jsonObject.getString("app_video_path");
                        String image = jsonObject.getString("app_video_image_path");
                        String menuId = jsonObject.getString("app_menu_id");
                        String submenuId = jsonObject.getString("app_sub_menu_id");
                        String typeId = jsonObject.getString("app_movietype_id");
                        String likes = jsonObject.getString("app_video_like");
                        String views = jsonObject.getString("app_video_view");
                        String type = Html.fromHtml(jsonObject.getString("app_movietype_name")).toString();
                        String menuName = Html.fromHtml(jsonObject.getString("app_menu_name")).toString();

                        categoryvideo2 model2 = new categoryvideo2(
                                Id, Name, videoPath, image, menuId, submenuId, typeId, likes, views, type, menuName);
                        categoryvideo2List.add(model2);
                    }
                    categoryvideo model = new categoryvideo(
                            Id_appCat, Name_appCat, videoPath_appCat, image_appCat, menuId_appCat, submenuId_appCat, typeId_appCat, likes_appCat, views_appCat, type_appCat, menuName_appCat, categoryvideo2List);
                    catVideoList.add(model);

                }
                // The loader is hidden only when this parse succeeds; on any earlier failure it
                // stays visible.
                MyViewHolder.loading.setVisibility(View.GONE);
                categoryVideoAdapter.notifyDataSetChanged();
                // Continue watching is built only after the home list is filled, which is the last
                // step of the chain.
                continueWatch();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds at most one continue watching entry from db_watch, newest id first. The cursor lives
     * in the static Config.cr and is closed once read.
     */
    public void continueWatch() {
        // Rows come newest id first; columns 1 to 11 are read below in the same order as the
        // categoryvideo fields, and column 0 is never read.
        Config.cr = Config.db.rawQuery("select * from db_watch order by id DESC", null);

        // count is the row count capped at 6; for example 9 rows give 6 and 5 rows give 5.
        int count;
        if (Config.cr.getCount() >= 6) {
            count = 6;
        } else {
            count = Config.cr.getCount();
        }

        // At least 4 rows are needed; with 3 or fewer nothing is added, and the adapter is not
        // notified.
        if (Config.cr.getCount() >= 4) {

            // Runs exactly once, so at most one continue watching row is ever built.
            for (int i = 0; i < 1; i++) {
                // The newest row becomes the header entry shown as the big thumbnail.
                Config.cr.moveToFirst();
                List<categoryvideo2> categoryvideo2List = new ArrayList<>();

                String Id_appCat = Config.cr.getString(1);
                String Name_appCat = Config.cr.getString(2);
                String videoPath_appCat = Config.cr.getString(3);
                String image_appCat = Config.cr.getString(4);
                String menuId_appCat = Config.cr.getString(5);
                String submenuId_appCat = Config.cr.getString(6);
                String typeId_appCat = Config.cr.getString(7);
                String likes_appCat = Config.cr.getString(8);
                String views_appCat = Config.cr.getString(9);
                String type_appCat = Config.cr.getString(10);
                String menuName_appCat = Config.cr.getString(11);

                // Rows 1 through count minus 1 fill the strip, so it holds at most 5 items; for
                // example 9 rows give count 6 and rows 1 to 5, while 4 rows give 3 items.
                for (int j = 1; j < count; j++) {
                    Config.cr.moveToPosition(j);
                    String Id = Config.cr.getString(1);
                    String Name = Config.cr.getString(2);
                    String videoPath = Config.cr.getString(3);
                    String image = Config.cr.getString(4);
                    String menuId = Config.cr.getString(5);
                    String submenuId = Config.cr.getString(6);
                    String typeId = Config.cr.getString(7);
                    String likes = Config.cr.getString(8);
                    String views = Config.cr.getString(9);
                    String type = Config.cr.getString(10);
                    String menuName = Config.cr.getString(11);

                    categoryvideo2 model2 = new categoryvideo2(
                            Id, Name, videoPath, image, menuId, submenuId, typeId, likes, views, type, menuName);
                    categoryvideo2List.add(model2);
                }

                categoryvideo model = new categoryvideo(
                        Id_appCat, Name_appCat, videoPath_appCat, image_appCat, menuId_appCat, submenuId_appCat, typeId_appCat, likes_appCat, views_appCat, type_appCat, menuName_appCat, categoryvideo2List);
                watchList.add(model);

            }
            contWatchAdapter.notifyDataSetChanged();
        }
        // Closed whether or not an entry was built, so the static cursor is not left open after a
        // normal run.
        Config.cr.close();
    }

    @Override
    public int getItemCount() {
        // The whole home layout is a single item, so the adapter has exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the position, which is always 0 here.
        return position;
    }

    /**
     * The constructor writes each view into a static field, so the last holder created owns them,
     * and MainAdapter's callbacks update whatever views these fields point to when the response
     * arrives.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public static RecyclerView categoryRecyclerView, typeRecyclerView, categoryVideoRecyclerView, contWatchRecycler;
        public static ViewPager viewPager;
        public static PageIndicatorView pageIndicatorView;
        /**
         * The loading view stays visible until showJsonHome succeeds.
         */
        public static Loader loading;

        public MyViewHolder(View v) {
            super(v);
            categoryRecyclerView = v.findViewById(R.id.item_main_recycler_category);
            typeRecyclerView = v.findViewById(R.id.item_main_recycler_type);
            categoryVideoRecyclerView = v.findViewById(R.id.item_main_recycler_category_video);
            contWatchRecycler = v.findViewById(R.id.item_main_recycler_cont_watch);
            viewPager = v.findViewById(R.id.item_main_viewpager);
            pageIndicatorView = v.findViewById(R.id.item_main_page_indicator);
            loading = v.findViewById(R.id.item_main_process_loading);

        }
    }
}
