/*
 * Groups helpers that one Activity uses for window styling, view checks, sharing, network checks,
 * image loading, a local SQLite store, update prompts and interstitial ads, plus two RecyclerView
 * spacing decorations. Each instance wraps the Activity given to its constructor, and most methods
 * use it as their Context. The database helpers all go through the static Config.db handle and the
 * shared Config.cr cursor, so createDatabase must run before addToRecommended, addDataTable or
 * displayAad. The type and category lists come from MainAdapter's static lists when those are
 * filled; otherwise a POST request fills a fresh list later, when its response arrives.
 */
package com.mivevik.freemovies.hdonlinemovies.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.freemovies.hdonlinemovies.MainActivity;
import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.adapter.MainAdapter;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.CategoryJSON;
import com.mivevik.freemovies.hdonlinemovies.jsonParser.TypeJSON;
import com.mivevik.freemovies.hdonlinemovies.model.categorymodel;
import com.mivevik.freemovies.hdonlinemovies.model.type;
import com.google.android.gms.ads.AdListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {


	/**
	 * Supplies the window, resources, system services and startActivity target for the instance
	 * methods; the static showJsonVersion takes its own Activity instead.
	 */
	Activity activity;
	/**
	 * Replaced by a new list on every getTypeList call, so callers that hold an earlier reference
	 * keep the old list.
	 */
	public List<type> typeList;
	/**
	 * Replaced by getCategoryList on every call, including each getCategoryImage lookup.
	 */
	List<categorymodel> catList;

	public Utils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * setStatusBraGradient
	 */

	public void setStatusBraGradient() {
		// Status and navigation bar colours can only be set from API 21, so on older devices this
		// method does nothing.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
			window.setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));
		}
	}

	/**
	 * Share Application function
	 */
	public void shareApplication() {
		String main_link = "Free HD Online Movies\n5000+ HD Movies Collection..!\n\nDownload today and get it all HD Movies Free! and Don't forget to share with your friend,family or anywhere.\n Download Now : ";
		Spanned html = Html.fromHtml(main_link);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The message text is followed straight away by the store link from getAppLink, so the
		// shared text ends with the URL.
		intent.putExtra(android.content.Intent.EXTRA_TEXT, html.toString() + getAppLink());
		activity.startActivity(Intent.createChooser(intent, "Share via"));
	}

	/**
	 * get play Store App Link
	 * @return
	 */
	public String getAppLink() {
		return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
	}

	/**
	 * show visibility
	 * @param v
	 */
	public void showVisibility(View v) {
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * hide visibilty
	 * @param v
	 */
	public void hideVisibility(View v) {
		v.setVisibility(View.GONE);
	}

	/**
	 * covert Dp to px
	 * @param res
	 * @return
	 */

	public int dpToPx(int res) {
		Resources r = activity.getResources();
		// Scales by the display density and rounds to the nearest pixel; for example 8 dp at
		// density 2.0 gives 16 px, and 5 dp at 1.5 gives 7.5, which rounds to 8.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, res, r.getDisplayMetrics()));
	}

	public Bundle getBundle(String ids, String names, String video_id, String images, String menu_id,
			String submenu_id, String type_id, String likes, String views, String type_name, String menu_name) {
		// Any reader of this bundle must use these exact keys; submenu_id, for one, is stored
		// under "sub_menu_id", not under its parameter name.
		Bundle bundle = new Bundle();
		bundle.putString("ids", ids);
		bundle.putString("names", names);
		bundle.putString("video_id", video_id);
		bundle.putString("images", images);
		bundle.putString("menu_id", menu_id);
		bundle.putString("sub_menu_id", submenu_id);
		bundle.putString("type_id", type_id);
		bundle.putString("likes", likes);
		bundle.putString("views", views);
		bundle.putString("type_name", type_name);
		bundle.putString("menu_name", menu_name);
		return bundle;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network (null) and a network that exists but is not connected both count as
		// offline.
		if (info == null || !info.isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	public Animation getAnimation() {
		return AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
	}

	public boolean isVisible(View view) {
		// A null view counts as not visible rather than throwing.
		if (view == null) {
			return false;
		}
		if (!view.isShown()) {
			return false;
		}
		final Rect actualPosition = new Rect();
		// Fills actualPosition with the part of the view that is not clipped, in screen
		// coordinates.
		view.getGlobalVisibleRect(actualPosition);
		final Rect screen = new Rect(0, 0, getScreenWidth(), getScreenHeight());
		// intersect returns true only when the view's visible rectangle overlaps the full screen
		// area, and it shrinks actualPosition to that overlap.
		return actualPosition.intersect(screen);
	}

	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * ImageTint
	 * @param img
	 * @param colorId
	 */
	public void setImageTintColor(ImageView img, int colorId) {

		// colorId is a colour resource id, resolved through the activity's theme-aware lookup
		// before it is used as the filter colour.
		img.setColorFilter(ContextCompat.getColor(activity, colorId));

	}

	public List<type> getTypeList() {
		typeList = new ArrayList<type>();
		// A non-empty cached list from MainAdapter is returned by reference, so changes made
		// through it also change MainAdapter.typeList.
		if (MainAdapter.typeList != null && MainAdapter.typeList.size() >= 1) {
			typeList = MainAdapter.typeList;
		} else {
			if (isNetworkAvailable()) {
				RequestParams params = new RequestParams();
				params.put("app_id", Config.app_id);
				// The request is asynchronous: the empty list is returned at once, and onSuccess
				// adds items to that same list object later.
				AsyncHttpRequest.newRequest().post(Config.type_url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String json = new String(responseBody, "UTF-8");
							JSONObject jsonObj = new JSONObject(json);
							String scode = jsonObj.getString("scode");
							// Items are added only when the response's "scode" field is the string
							// "200"; any other code leaves the list empty.
							if (scode.equals("200")) {
								TypeJSON typejson = new TypeJSON(json);
								typejson.parseJSON();
								// Relies on TypeJSON filling ids, names and images in parallel,
								// with names and images at least as long as ids.
								for (int i = 0; i < typejson.ids.length; i++) {
									type md = new type(typejson.ids[i], typejson.names[i], typejson.images[i]);
									typeList.add(md);
								}
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

					}
				});
			}
		}
		return typeList;
	}

	public List<categorymodel> getCategoryList() {
		catList = new ArrayList<categorymodel>();
		// As in getTypeList, a non-empty MainAdapter.catList is shared by reference instead of
		// being copied.
		if (MainAdapter.catList != null && MainAdapter.catList.size() >= 1) {
			catList = MainAdapter.catList;
		} else {
			if (isNetworkAvailable()) {
				RequestParams params = new RequestParams();
				params.put("app_id", Config.app_id);
				AsyncHttpRequest.newRequest().post(Config.category_url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String json = new String(responseBody, "UTF-8");
							JSONObject jsonObj = new JSONObject(json);
							String scode = jsonObj.getString("scode");
							if (scode.equals("200")) {
								CategoryJSON categoryJSON = new CategoryJSON(json);
								categoryJSON.parseJSON();
								// Each category takes its id, name, image, colour and submenu
								// value from the same index in CategoryJSON's parallel arrays.
								for (int i = 0; i < categoryJSON.ids.length; i++) {
									categorymodel md = new categorymodel(categoryJSON.ids[i], categoryJSON.names[i],
											categoryJSON.images[i], categoryJSON.colors[i], categoryJSON.submenu[i]);
									catList.add(md);
								}
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

					}
				});
			}
		}
		return catList;
	}

	/**
	 * initImageLoader
	 */
	public ImageLoader initImageLoader(Context context) {
		ImageLoader imageLoader = null;
		try {
			// The cache folder is set up under the app's own cache directory for the given
			// context, and it backs the unlimited disk cache below.
			File cacheDir = StorageUtils.getOwnCacheDirectory(context, ".freemovie/Cache");
			// RGB_565 uses two bytes per pixel instead of four, and EXACTLY scales images to the
			// target size, which together cut memory use.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(defaultOptions).diskCache(new UnlimitedDiskCache(cacheDir))
					.memoryCache(new WeakMemoryCache()).build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
			// If the first setup throws, a second setup is tried without the custom disk cache and
			// without in-memory caching in the display options.
			try {
				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
						.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
						.defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache()).build();
				imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);
			} catch (Exception e2) {

			}
		}
		// If the fallback also throws, the error is swallowed and whatever imageLoader holds is
		// returned, which may be null.
		return imageLoader;
	}

	public String getCategoryImage(String types) {
		// The list is refreshed first, so when it has to come from the network it is usually still
		// empty here and null is returned.
		catList = getCategoryList();
		String img = null;
		for (int i = 0; i < catList.size(); i++) {
			// types must not be null, because equals is called on it; names are matched
			// case-sensitively and the first match wins.
			if (types.equals(catList.get(i).getNames())) {
				img = catList.get(i).getImages();
				break;
			}
		}
		return img;
	}

	/**
	 * Create Database
	 */
	public void createDatabase() {
		// Opens the same private database file on every call, and reassigns the shared Config.db
		// handle.
		Config.db = activity.openOrCreateDatabase("free_movies", Context.MODE_PRIVATE, null);
		// db_watch, db_like and db_fav share one column layout, which is what lets addDataTable
		// insert into any of them by table name.
		Config.db.execSQL(
				"create table if not exists db_watch(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text,v_image text,menu_id text,submenu_id text,type_id text,likes text,views text,type_name text,menu_name text)");
		Config.db.execSQL(
				"create table if not exists db_like(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text,v_image text,menu_id text,submenu_id text,type_id text,likes text,views text,type_name text,menu_name text)");
		Config.db.execSQL(
				"create table if not exists db_fav(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text,v_image text,menu_id text,submenu_id text,type_id text,likes text,views text,type_name text,menu_name text)");
		Config.db.execSQL("create table if not exists db_a_ad(ad_limit text)");
		Config.db.execSQL("create table if not exists db_setting(i_disc text)");
		Config.db.execSQL("create table if not exists db_ad(ad_limit text)");
	}

	/**
	 * addToRecommended
	 * @param v_id
	 * @param v_name
	 * @param video_id
	 * @param image
	 * @param menu_id
	 * @param submenu_id
	 * @param type_id
	 * @param likes
	 * @param views
	 * @param type_name
	 * @param menu_name
	 */
	public void addToRecommended(String v_id, String v_name, String video_id, String image, String menu_id,String submenu_id, String type_id, String likes, String views, String type_name, String menu_name) {
		// A v_id that is already in db_watch makes this method do nothing except close the cursor.
		Config.cr = Config.db.rawQuery("select * from db_watch where v_id=?", new String[]{String.valueOf(v_id)});
		if (Config.cr.getCount() == 0) {

			// The lookup cursor is closed before Config.cr is reused for the row count; the cursor
			// from the count is closed at the end.
			Config.cr.close();
			Config.cr = Config.db.rawQuery("select * from db_watch", null);
			// Trimming only starts once the row count is above the limit; with a limit of 20, a
			// table of 21 rows drops its lowest id and gains the new row, so it stays at 21.
			if (Config.cr.getCount() > Constants.recommendedLimit) {

				// drop the oldest entry before adding the new one
				Cursor min = Config.db.rawQuery("select min(id) from db_watch", null);
				// The lowest autoincrement id is the oldest row, since ids only grow with each
				// insert.
				String min_id = null;
				min.moveToFirst();
				min_id = min.getString(0);
				min.close();

				Config.db.execSQL("delete from db_watch where id=" + min_id);
				Config.db.execSQL(
						"insert into db_watch(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,type_id,likes,views,type_name,menu_name)values(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{v_id, v_name.replaceAll("'", ""), video_id, image, menu_id, submenu_id, type_id, likes, views, type_name, menu_name});

			} else {
				Config.db.execSQL(
						"insert into db_watch(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,type_id,likes,views,type_name,menu_name)values(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{v_id, v_name.replaceAll("'", ""), video_id, image, menu_id, submenu_id, type_id, likes, views, type_name, menu_name});
			}
		}
		Config.cr.close();
	}

	/**
	 * addDatatable
	 * @param table_name
	 * @param v_id
	 * @param v_name
	 * @param video_id
	 * @param image
	 * @param menu_id
	 * @param submenu_id
	 * @param type_id
	 * @param likes
	 * @param views
	 * @param type_name
	 * @param menu_name
	 */
	public void addDataTable(String table_name, String v_id, String v_name, String video_id, String image, String menu_id, String submenu_id, String type_id, String likes, String views, String type_name, String menu_name) {

		// table_name is put straight into the SQL, so it must be one of the tables created in
		// createDatabase with this column layout; no duplicate check is made here.
		Config.db.execSQL("insert into " + table_name + "(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,type_id,likes,views,type_name,menu_name)values(?,?,?,?,?,?,?,?,?,?,?)",
				new Object[]{v_id, v_name.replaceAll("'", ""), video_id, image, menu_id, submenu_id, type_id, likes, views, type_name, menu_name});
	}

	/**
	 * hide Keyboard
	 * @param view
	 */
	public void hideKeyBoard(View view) {
		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies the window token, so any view attached to the window works.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * checkUpdateApp
	 */

	public void checkUpdateApp() {
		// This number is sent to the server as the installed version and used to decide whether an
		// update is offered.
		int app_code = 6;
		if (isNetworkAvailable()) {
			RequestParams params = new RequestParams();
			params.put("app_id", Config.app_id);
			params.put("app_version", app_code);
			AsyncHttpRequest.newRequest().post(Config.update_url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// The body is decoded with the platform default charset, unlike the list
					// fetches, which use UTF-8 explicitly.
					showJsonVersion(new String(responseBody), activity);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				}
			});

		}
	}

	/**
	 * Shows the update dialog described by the version response
	 * @param result
	 * @param activity
	 */
	public static void showJsonVersion(String result, final Activity activity) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jArray = jsonObject.getJSONArray("app_version");
			String scode = jsonObject.getString("scode");
			// A "scode" of "100" means no dialog is shown; any other code shows the first entry of
			// the app_version array, if there is one.
			if (!scode.equals("100")) {
				if (jArray.length() >= 1) {
					JSONObject in = jArray.getJSONObject(0);
					String desc = in.getString("app_update_desc");
					MaterialDialog.Builder builder;
					String app_update_skip = in.getString("app_update_skip");
					// Only the exact string "yes" adds the Skip button; any other value leaves
					// Update as the only button.
					if (app_update_skip.equals("yes")) {
						// autoDismiss(false) with cancelable(false) keeps the dialog open until a
						// button handler cancels it.
						builder = new MaterialDialog.Builder(activity)
								.customView(R.layout.dialog_update, true)
								.autoDismiss(false)
								.positiveText("Update")
								.negativeText("Skip").backgroundColor(activity.getResources().getColor(R.color.colorPrimary))
								.positiveColor(activity.getResources().getColor(R.color.white))
								.negativeColor(activity.getResources().getColor(R.color.white))
								.cancelable(false);
					} else {
						builder = new MaterialDialog.Builder(activity)
								.customView(R.layout.dialog_update, true)
								.autoDismiss(false)
								.positiveText("Update")
								.backgroundColor(activity.getResources().getColor(R.color.colorPrimary))
								 .positiveColor(activity.getResources().getColor(R.color.white))
								.cancelable(false);
					}
					MaterialDialog dialog = builder.build();
					TextView tv = (TextView) dialog.findViewById(R.id.layout_update_tv_desc);
					// The description is read as HTML, so tags in app_update_desc are rendered as
					// formatting.
					tv.setText(Html.fromHtml(desc));
					builder.negativeText("Skip");
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					builder.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The market: URI opens the store page for this package; if no app can
							// handle it, startActivity throws, the error is caught and the dialog
							// stays open.
							intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
							try {
								activity.startActivity(intent);
								dialog.cancel();
							} catch (Exception e) {
							}
						}
					});
					builder.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.cancel();

						}
					});
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * setHome
	 */
	public void setHome() {
		// Relies on the static MainActivity.mainActivity being set, and marks the first drawer
		// item as checked along with the home bottom tab.
		MainActivity.mainActivity.navigationView.getMenu().getItem(0).setChecked(true);
		MainActivity.mainActivity.setBottomNavigation("home");
	}

	/**
	 * Shows an interstitial once every adLimit calls, otherwise opens the activity directly
	 * @param intent
	 */
	public void displayAad(Intent intent) {
		// db_ad holds a single counter row. With no row, a row set to 0 is inserted and the ad
		// path runs at once. When the counter equals adLimit, it is reset to 0 and the ad path
		// runs. Otherwise it is incremented and the activity opens directly. Example with adLimit
		// 3: the first call shows the ad, then 0→1, 1→2, 2→3 open directly, and the next call
		// shows the ad again.
		Config.cr = Config.db.rawQuery("select * from db_ad", null);
		if (Config.cr.getCount() >= 1) {

			Config.cr.moveToFirst();
			if (Integer.parseInt(Config.cr.getString(0)) == Constants.adLimit) {
				Config.db.execSQL("update db_ad set ad_limit='0'");
				viewAad(intent);
			} else {
				// The counter is kept as text, so it is parsed, incremented and written back as a
				// quoted string.
				String total = "" + (Integer.parseInt(Config.cr.getString(0)) + 1);
				Config.db.execSQL("update db_ad set ad_limit='" + total + "'");
				openActivity(intent);
			}
		} else {
			Config.db.execSQL("insert into db_ad(ad_limit)values('0')");
			viewAad(intent);
		}
		Config.cr.close();

	}

	public void viewAad(final Intent intent) {
		// When no interstitial is loaded, the target opens at once, with no ad and no reload
		// request.
		if (AdManager.interstitialAd.isLoaded()) {

			AdManager.showInterstitial();
			AdManager.interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Closing the ad and failing to load both reload an ad for next time and then
					// open the target, so navigation goes ahead either way.
					super.onAdClosed();
					AdManager.loadAd(activity);
					openActivity(intent);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					AdManager.loadAd(activity);
					openActivity(intent);
				}
			});
		} else {

			openActivity(intent);
		}
	}

	public void openActivity(Intent intent) {
		// Starts the intent from the wrapped activity with no extra flags.
		activity.startActivity(intent);
	}

	/**
	 * GridDecoration
	 */

	public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		/**
		 * Number of columns in the grid; positions are split into columns by modulo of this value.
		 */
		private int spanCount;
		private int spacing;
		private boolean includeEdge;

		public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.includeEdge = includeEdge;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildAdapterPosition(view);
			// Assumes all items are one span wide, so an item's column is its adapter position
			// modulo spanCount.
			int column = position % spanCount;

			if (includeEdge) {
				// Each column gets spacing + spacing/spanCount of horizontal space in total. With
				// 3 columns and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20 and
				// 10/30, so every gap, including the outer edges, is 30.
				outRect.left = spacing - column * spacing / spanCount;
				outRect.right = (column + 1) * spacing / spanCount;

				// Only the first row gets a top offset; every row gets a bottom offset, so rows
				// end up spacing apart.
				if (position < spanCount) {
					outRect.top = spacing;
				}
				outRect.bottom = spacing;
			} else {
				// Without edges, the outer sides are 0 and the inner gaps are still spacing: with
				// 3 columns and spacing 30, left/right are 0/20, 10/10 and 20/0.
				outRect.left = column * spacing / spanCount;
				outRect.right = spacing - (column + 1) * spacing / spanCount;
				// Rows after the first get a top offset, which places the spacing between rows and
				// leaves none above the first row or below the last.
				if (position >= spanCount) {
					outRect.top = spacing;
				}
			}
		}
	}

	public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpacesItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Every item gets the same left, right and bottom offsets.
			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space;

			// Add top margin only for the first item to avoid double space between items
			if (parent.getChildLayoutPosition(view) == 0)
				outRect.top = space;
			else
				outRect.top = 0;
		}
	}
}
