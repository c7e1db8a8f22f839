/*
 * Offers a search box over a one-column list of hint rows built from utils.getTypeList(). Typing
 * hides the hint list and clearing the box shows it again. A keyboard search action or the search
 * menu item checks the query and, if it is not empty, opens VideoListActivity with extras that
 * make it run a text search against Config.search_url. Both search paths build the same bundle;
 * only the menu path hides the keyboard first.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.SearchHintAdapter;
import com.mivevik.freemovies.hdonlinemovies.model.type;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    SearchHintAdapter adapter;
    FloatingSearchView searchView;
    Utils utils;

    /**
     * Rows shown by SearchHintAdapter; filled once in init() from utils.getTypeList().
     */
    List<type> searchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        utils = new Utils(this);
        utils.setStatusBraGradient();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search Movies");

        recyclerView = findViewById(R.id.search_recycler);
        searchView = findViewById(R.id.search_floating_searchview);
        // init() needs both recyclerView and utils, so it must run after the findViewById calls
        // and the Utils construction above.
        init();

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Even one typed character hides the hint list; only an empty query brings it
                // back, so hints show only while the box is blank.
                if(newQuery.length()>=1){
                    utils.hideVisibility(recyclerView);
                }
                else{
                    utils.showVisibility(recyclerView);
                }
            }
        });

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {

                // Only the exact empty string is rejected, so a query of spaces, such as "  ", is
                // still sent as search_text.
                if(currentQuery.equals("")){
                    Toast.makeText(SearchActivity.this,"Please enter search keyword",Toast.LENGTH_SHORT).show();
                }
                else {
                    // VideoListActivity.setBundle reads these keys: "names" becomes its title,
                    // "service" the URL it posts to, and a non-null "search_text" is added to each
                    // request; "ids" is sent as app_menu_id.
                    Intent intent = new Intent(SearchActivity.this, VideoListActivity.class);
                    Bundle b = new Bundle();
                    b.putString("ids","");
                    b.putString("names","Search Movies");
                    b.putString("search_text",currentQuery);
                    b.putString("service", Config.search_url);
                    intent.putExtras(b);
                    startActivity(intent);
                }

            }

            // Suggestion taps do nothing; a search starts only from the search action or the menu
            // item.
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }
        });

        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                // Only the menu_search item starts a search; any other menu item is ignored here.
                if(item.getItemId()==R.id.menu_search){
                    if(searchView.getQuery().equals("")){
                        Toast.makeText(SearchActivity.this,"Please enter search keyword",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The keyboard is hidden before the next screen opens; the onSearchAction
                        // path above skips this step.
                        utils.hideKeyBoard(searchView);
                        Intent intent = new Intent(SearchActivity.this, VideoListActivity.class);
                        String search_text = searchView.getQuery();
                        Bundle b = new Bundle();
                        b.putString("ids", "");
                        b.putString("names", "Search Movies");
                        b.putString("search_text",search_text);
                        b.putString("service", Config.search_url);
                        intent.putExtras(b);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    public void init(){
        searchList = new ArrayList<>();
        searchList = utils.getTypeList();

        // Span count 1 gives a single column, matching the 1 passed to the 2dp spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(2), false));
        recyclerView.setItemAnimator(null);
        adapter = new SearchHintAdapter(this,searchList);
        recyclerView.setAdapter(adapter);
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
        // utils.setHome() runs before super.onDestroy(), while the activity is still valid.
        utils.setHome();
        super.onDestroy();
    }
}
