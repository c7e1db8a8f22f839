/*
 * Loads the category list once from the server and shows it in a two-column grid. onCreate wires
 * an empty catList into the adapter and then calls callService. The success callback fills that
 * same list and notifies the adapter, so the grid appears only after the reply. When offline, or
 * when the reply fails or carries a code other than 200, the grid stays empty and nothing retries.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.Category2Adapter;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.CategoryJSON;
import com.mivevik.freemovies.hdonlinemovies.model.categorymodel;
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
 * Grid of every category the server gives; a tap opens that category's movie list.
 */
public class CategoryActivity extends AppCompatActivity {

    Utils utils;
    RecyclerView recyclerView;
    Category2Adapter adapter;
    List<categorymodel> catList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setSupportActionBar(findViewById(R.id.row_toolbar));

        utils = new Utils(this);
        utils.setStatusBraGradient();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Categories");

        catList = new ArrayList<>();
        adapter = new Category2Adapter(this, catList);
        recyclerView = findViewById(R.id.category_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 8dp gaps converted to pixels; the true flag adds the gap along the
        // outer edges as well.
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(2, utils.dpToPx(8), true));
        recyclerView.setAdapter(adapter);

        callService();
    }

    public void callService() {
        // When offline, no request is made and the grid stays empty; this screen has no retry.
        if (utils.isNetworkAvailable()) {
            RequestParams params = new RequestParams();
            params.put("app_id", Config.app_id);
            AsyncHttpRequest.newRequest().post(Config.category_url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        // Only code "200" fills the grid; other codes and parse errors leave it as
                        // it was.
                        if (new JSONObject(result).getString("scode").equals("200")) {
                            CategoryJSON categoryJSON = new CategoryJSON(result);
                            categoryJSON.parseJSON();
                            // The parser returns parallel arrays read at the same index, one
                            // category per index; each row also carries its colour and submenu
                            // values.
                            for (int i = 0; i < categoryJSON.ids.length; i++) {
                                catList.add(new categorymodel(categoryJSON.ids[i], categoryJSON.names[i],
                                        categoryJSON.images[i], categoryJSON.colors[i], categoryJSON.submenu[i]));
                            }
                            // Needed because the list was changed in place after the adapter was
                            // built.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Runs whenever the screen is torn down, however it was closed, and before
        // super.onDestroy.
        utils.setHome();
        super.onDestroy();
    }
}
