/*
 * Runs the app's home screen. onCreate wires up the toolbar, the navigation drawer, the bottom tab
 * bar and the floating buttons, starts the ads SDK, and prepares the database through Utils. setUp
 * then checks the network. If the device is online, disclaimer() reads the stored consent flag and
 * either shows the blocking disclaimer dialog or calls init() to build the home list. Everything
 * that touches the list must wait for init(). That method only runs once consent is stored, either
 * already on record or given through the dialog's agree button.
 */
package com.mivevik.freemovies.hdonlinemovies;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevik.freemovies.hdonlinemovies.activity.AllMoviesActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.CategoryActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.DisclaimerActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.PolicyActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.SearchActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoListActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.WatchActivity;
import com.mivevik.freemovies.hdonlinemovies.adapter.MainAdapter;
import com.mivevik.freemovies.hdonlinemovies.support.AdManager;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.google.android.gms.ads.MobileAds;

/**
 * Acts as its own drawer listener, so every drawer tap lands in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static handle to the most recently created instance. It is set early in onCreate and used as
     * the context by setBottomNavigation and the back-press toast.
     */
    public static MainActivity mainActivity;
    FrameLayout networkLayout;
    FloatingActionButton fab, allFab;
    TextView retry;
    LinearLayout homeLayout, trendingLayout, watchlistLayout, categoryLayout;
    ImageView homeThumbnail, trendingThumbnail, watchlistThumbnail, categoryThumbnail;
    TextView homeTitle, trendingTitle, watchlistTitle, categoryTitle;
    RecyclerView recyclerView;
    MainAdapter adapter;
    Utils utils;
    GridLayoutManager mLayoutManager;
    /**
     * The scroll listener in init uses this pair in two phases. While the flag is true it searches
     * for a child index; once the index is stored, the flag turns false.
     */
    boolean lookingForIndex = true;
    int index;
    /**
     * Arms the two-press exit in onBackPressed. After the first press it stays true, so every
     * later back press, outside the drawer, exits.
     */
    boolean backPressedOnce = false;
    public NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);
        fab = findViewById(R.id.fab);
        // Scrolls the home list back to position 0. The null check covers a click that arrives
        // before recyclerView is assigned.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
        // This must come before setBottomNavigation below, because several of its branches read
        // colours through mainActivity.
        mainActivity = this;
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer. syncState makes the icon match
        // whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // initialize the Google Admob SDK
        MobileAds.initialize(this, getString(R.string.app_ads_id));

        // Utils must exist before setBottomNavigation, setUp and every click handler, since all of
        // them go through it. createDatabase runs before setUp reaches the db_setting queries in
        // disclaimer().
        utils = new Utils(this);
        utils.createDatabase();
        utils.setStatusBraGradient();

        recyclerView = findViewById(R.id.main_recycler);
        homeLayout = findViewById(R.id.bottom_layout_home);
        trendingLayout = findViewById(R.id.bottom_layout_trending);
        watchlistLayout = findViewById(R.id.bottom_layout_watchlist);
        categoryLayout = findViewById(R.id.bottom_layout_category);
        homeThumbnail = findViewById(R.id.bottom_img_home);
        trendingThumbnail = findViewById(R.id.bottom_img_trending);
        watchlistThumbnail = findViewById(R.id.bottom_img_watchlist);
        categoryThumbnail = findViewById(R.id.bottom_img_category);
        homeTitle = findViewById(R.id.bottom_tv_home);
        trendingTitle = findViewById(R.id.bottom_tv_trending);
        watchlistTitle = findViewById(R.id.bottom_tv_watchlist);
        categoryTitle = findViewById(R.id.bottom_tv_category);
        allFab = findViewById(R.id.fab_all);
        networkLayout = findViewById(R.id.main_frame_network);
        retry = findViewById(R.id.main_tv_network_retry);

        // Marks the home tab as selected at start-up. This has to follow the findViewById calls,
        // because it tints those views.
        setBottomNavigation("home");
        AdManager.loadAd(this);
        setUp();

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation("home");
            }
        });

        // The trending tab and the drawer's trending entry send the same three extras: empty ids,
        // a display name and Config.trending_url as the service.
        trendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation("trending");
                Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", "");
                bundle.putString("names", "Trending Movies");
                bundle.putString("service", Config.trending_url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Opens the shared list screen with key db_fav. The drawer's Continue Watching entry
        // reuses WatchActivity with db_watch instead.
        watchlistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation("watchlist");
                Intent intent = new Intent(MainActivity.this, WatchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", "db_fav");
                bundle.putString("title", "Watch List");
                bundle.putString("label", "Ooops! Your watch list is empty");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // This intent is handed to utils.displayAad rather than started here, matching the
        // drawer's category entry.
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation("category");
                Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                utils.displayAad(intent);
            }
        });

        allFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AllMoviesActivity.class);
                startActivity(intent);
            }
        });

        // The retry button is disabled while the network is rechecked. setUp turns it back on only
        // when the device is still offline; when online, the whole network panel is hidden
        // instead.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(utils.getAnimation());
                retry.setEnabled(false);
                setUp();
            }
        });

        utils.checkUpdateApp();
    }

    /**
     * Swaps between the list and the offline panel. Only the online branch goes on to the consent
     * check and, through it, to init().
     */
    public void setUp() {
        if (utils.isNetworkAvailable()) {
            utils.showVisibility(recyclerView);
            utils.hideVisibility(networkLayout);
            disclaimer();
        } else {
            utils.hideVisibility(recyclerView);
            utils.showVisibility(networkLayout);
            retry.setEnabled(true);
        }
    }

    /**
     * Reads column 0 of the first db_setting row through the shared Config.cr cursor. The value
     * "0" shows the dialog, and any other value builds the list. If the table is empty, a row with
     * '0' is inserted first, so the next check finds a row. In every branch the cursor is closed
     * before the dialog or init runs.
     */
    public void disclaimer() {
        Config.cr = Config.db.rawQuery("select * from db_setting", null);
        if (Config.cr.getCount() >= 1) {
            Config.cr.moveToFirst();
            String i_disc = Config.cr.getString(0);
            Config.cr.close();
            if (i_disc.equals("0")) { // show disclaimer dialog
                onDisclaimer();
            } else {
                init();
            }
        } else { // show disclaimer dialog
            Config.cr.close();
            Config.db.execSQL("insert into db_setting(i_disc)values('0')");
            onDisclaimer();
        }
    }

    /**
     * Builds the home list: a MainAdapter in a one-column grid, so it scrolls as a vertical list.
     * It also installs the listener that decides when the scroll-to-top fab appears.
     */
    public void init() {
        adapter = new MainAdapter(this);

        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // Arguments are span count 1, spacing utils.dpToPx(0) and the include-edge flag true.
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Phase one walks the children of MainAdapter's static categoryVideoRecyclerView
                // and stores the first one utils.isVisible reports as hidden. For example, if
                // children 0–3 are on screen and child 4 is not, index becomes 4 and this scroll
                // event ends. If every child is visible, the flag stays true and the search
                // repeats on the next scroll.
                if (lookingForIndex) {
                    for (int i = 0; i < MainAdapter.MyViewHolder.categoryVideoRecyclerView.getChildCount(); i++) {
                        if (!utils.isVisible(MainAdapter.MyViewHolder.categoryVideoRecyclerView.getChildAt(i))) {
                            index = i;
                            lookingForIndex = false;
                            return;
                        }
                    }
                }

                // Phase two compares against the stored child. When that child scrolls into view,
                // the fab is shown. Otherwise the fab is hidden only while the pager or the
                // category row is visible; in any other case its state is left as it was.
                if (!lookingForIndex) {
                    if (utils.isVisible(MainAdapter.MyViewHolder.categoryVideoRecyclerView.getChildAt(index))) {
                        fab.show();
                    } else {
                        if (utils.isVisible(MainAdapter.MyViewHolder.viewPager) || utils.isVisible(MainAdapter.MyViewHolder.categoryRecyclerView)) {
                            fab.hide();
                        }
                    }
                }
            }
        });
    }


    /**
     * The dialog has no title and cannot be cancelled by back or an outside touch, so only its
     * three links act on it. The policy link opens PolicyActivity and leaves the dialog up. Cancel
     * closes the activity. Agree stores consent, then builds the list.
     */
    public void onDisclaimer() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_disclaimer);
        TextView cancel = dialog.findViewById(R.id.disclaimer_dialog_tv_cancel);
        TextView agree = dialog.findViewById(R.id.disclaimer_dialog_tv_agree);
        TextView privacyPolicy = dialog.findViewById(R.id.disclaimer_dialog_tv_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(utils.getAnimation());
                Intent intent = new Intent(MainActivity.this, PolicyActivity.class);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This update has no WHERE clause, so it sets every row. disclaimer() inserts at
                // most one row, and only when the table is empty. Storing '1' makes the next
                // launch skip straight to init().
                Config.db.execSQL("update db_setting set i_disc='1'");
                init();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press. Otherwise the first press only warns, and a later
        // press performs the normal back action.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (backPressedOnce == false) {
                // The static mainActivity serves as the toast's context.
                Toast.makeText(mainActivity, "Press back again to exit", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // After starting the search screen, the item still passes on to the superclass handler.
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The home entry starts nothing; like every entry, it falls through to the drawer-closing
        // code below.
        if (id == R.id.nav_home) {
            // already on the home screen, only close the drawer
        } else if (id == R.id.nav_trending) {
            Intent intent = new Intent(this, VideoListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ids", "");
            bundle.putString("names", "Trending Movies");
            bundle.putString("service", Config.trending_url);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.nav_category) {
            Intent intent = new Intent(this, CategoryActivity.class);
            utils.displayAad(intent);
        } else if (id == R.id.nav_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.nav_watchlist) {
            Intent intent = new Intent(this, WatchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "db_fav");
            bundle.putString("title", "Watch List");
            bundle.putString("label", "Ooops! Your watch list is empty");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.nav_cont_watch) {
            Intent intent = new Intent(this, WatchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "db_watch");
            bundle.putString("title", "Continue Watching");
            bundle.putString("label", "Ooops! Your watch list is empty");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.nav_disclaimer) {
            startActivity(new Intent(this, DisclaimerActivity.class));
        } else if (id == R.id.nav_policy) {
            startActivity(new Intent(this, PolicyActivity.class));
        } else if (id == R.id.nav_contact) {
            // create the send intent
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            // With ACTION_SENDTO, the mailto: data set below limits the chooser to email apps. The
            // subject and the body both carry the app name.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
            shareIntent.setData(Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
            startActivity(shareIntent);
        } else if (id == R.id.nav_rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market: scheme opens this package's store page. Any exception from
            // startActivity, for example when no app handles the scheme, is swallowed, so the tap
            // does nothing.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.nav_share) {
            utils.shareApplication();
        }

        // The drawer is closed after every item, including unmatched ids. Returning true marks the
        // tapped item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Gives the chosen tab's icon and label colorPrimary and the other three dark_gray. An
     * unrecognised string matches no branch and leaves all four tabs unchanged. Some branches
     * resolve colours through mainActivity, which onCreate sets to this activity before the first
     * call.
     */
    public void setBottomNavigation(String type) {
        if (type.equals("home")) {
            utils.setImageTintColor(homeThumbnail, R.color.colorPrimary);
            utils.setImageTintColor(trendingThumbnail, R.color.dark_gray);
            utils.setImageTintColor(watchlistThumbnail, R.color.dark_gray);
            utils.setImageTintColor(categoryThumbnail, R.color.dark_gray);
            homeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            trendingTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            watchlistTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            categoryTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
        } else if (type.equals("trending")) {
            utils.setImageTintColor(homeThumbnail, R.color.dark_gray);
            utils.setImageTintColor(trendingThumbnail, R.color.colorPrimary);
            utils.setImageTintColor(watchlistThumbnail, R.color.dark_gray);
            utils.setImageTintColor(categoryThumbnail, R.color.dark_gray);
            homeTitle.setTextColor(getResources().getColor(R.color.dark_gray));
            trendingTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            watchlistTitle.setTextColor(getResources().getColor(R.color.dark_gray));
            categoryTitle.setTextColor(getResources().getColor(R.color.dark_gray));
        } else if (type.equals("watchlist")) {
            utils.setImageTintColor(homeThumbnail, R.color.dark_gray);
            utils.setImageTintColor(trendingThumbnail, R.color.dark_gray);
            utils.setImageTintColor(watchlistThumbnail, R.color.colorPrimary);
            utils.setImageTintColor(categoryThumbnail, R.color.dark_gray);
            homeTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            trendingTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            watchlistTitle.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
            categoryTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
        } else if (type.equals("category")) {
            utils.setImageTintColor(homeThumbnail, R.color.dark_gray);
            utils.setImageTintColor(trendingThumbnail, R.color.dark_gray);
            utils.setImageTintColor(watchlistThumbnail, R.color.dark_gray);
            utils.setImageTintColor(categoryThumbnail, R.color.colorPrimary);
            homeTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            trendingTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            watchlistTitle.setTextColor(mainActivity.getResources().getColor(R.color.dark_gray));
            categoryTitle.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
        }
    }
}
