/*
 * Feeds one RecyclerView with mixed rows, where each videos entry's getType picks the row: 1 gives
 * a category strip, 2 gives a horizontal watch-history strip, and anything else gives a video
 * card. getItemViewType returns the position, so onCreateViewHolder can read the entry's type by
 * indexing videoList with viewType, and each position gets its own view type. Binding a card fills
 * its text and thumbnail and wires a click that opens VideoPlayActivity with the entry's fields
 * packed by Utils.getBundle. Binding a strip builds a fresh nested adapter: setCategoryData builds
 * the category strip and getData builds the history strip, read through the shared Config cursor.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoPlayActivity;
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.OnLoadMoreListener;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter {

    /**
     * The mixed row list, kept by reference rather than copied; its order fixes both positions and
     * view types, and a null list makes getItemCount report no rows.
     */
    private List<videos> videoList;
    private Activity activity;
    final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_ITEM = 0;
    ImageLoader imageLoader;

    /**
     * Replaced on every category-strip bind, so it refers to the strip adapter created last.
     */
    CategoryAdapter categoryAdapter;
    /**
     * Helper built from the activity that supplies the image loader, dp conversion, bundles,
     * visibility toggles and the category list.
     */
    Utils utils;

    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private OnLoadMoreListener onLoadMoreListener;

    public MoviesAdapter(List<videos> videoList, Activity activity) {
        this.videoList = videoList;
        this.activity = activity;
        utils = new Utils(activity);
        this.imageLoader = utils.initImageLoader(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so this reads the type of the entry
        // being created; type 1 gets the separator layout that holds the category strip.
        if (videoList.get(viewType).getType() == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_list_video_seperator, parent, false);
            return new LoadingViewHolder(view);
        } else if (videoList.get(viewType).getType() == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_list_recommended, parent, false);
            return new RecommendedViewHolder(view);
        }
        // Any other type, including 0, becomes a video card.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_video, parent, false);
        return new UserViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            final videos model = videoList.get(position);
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            imageLoader.displayImage(model.getImages(), userViewHolder.thumbnail);
            userViewHolder.title.setText(Html.fromHtml(model.getNames()));
            // Removes the word Movies wherever it occurs, e.g. "Action Movies" shows as "Action "
            // with the trailing space kept.
            userViewHolder.typeName.setText(model.getTypeName().replaceAll("Movies", ""));
            userViewHolder.views.setText(model.getViews());
            // The cast needs the outer RecyclerView to use a GridLayoutManager; under another
            // layout manager the params are a different class and this throws ClassCastException.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) userViewHolder.mainLayout.getLayoutParams();
            // 8dp on the left and right and zero top and bottom, converted for screen density
            // through dpToPx.
            params.setMargins(utils.dpToPx(8), 0, utils.dpToPx(8), 0);
            userViewHolder.mainLayout.setLayoutParams(params);
            // model is final and captured, so the click opens the entry bound here, not whatever
            // the position holds later.
            userViewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // Eleven fields of the entry are passed in the order getBundle takes them.
                    Bundle bundle = utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(),
                            model.getImages(), model.getMenuID(), model.getSubmenuID(),
                            model.getTypeID(), model.getLikes(),
                            model.getViews(), model.getTypeName(), model.getMenuName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            // Every bind of a category row builds a new strip adapter.
            setCategoryData(((LoadingViewHolder) holder).recyclerView);
        } else if (holder instanceof RecommendedViewHolder) {
            // Every bind of a history row queries the database again, so the strip shows watches
            // made since the previous bind.
            getData(((RecommendedViewHolder) holder).recyclerView);
        }
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row becomes its own view type; onCreateViewHolder relies on this to find the
        // entry, and RecyclerView then reuses a holder only for the same position.
        return position;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Views of one video card; mainLayout carries the margins and topLayout takes the click.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView title, typeName, views;
        public ImageView thumbnail;
        public LinearLayout mainLayout, topLayout;

        public UserViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.item_video_img_thumbnail);
            topLayout = view.findViewById(R.id.item_video_layout_top);
            mainLayout = view.findViewById(R.id.item_video_layout_main);
            title = view.findViewById(R.id.item_video_tv_title);
            typeName = view.findViewById(R.id.item_video_tv_type);
            views = view.findViewById(R.id.item_video_tv_view);
        }
    }

    /**
     * Holds the horizontal category strip inside the separator row.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public LoadingViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.item_seperator_recycler);
        }

    }

    /**
     * Fills the strip with a horizontal list from utils.getCategoryList; any exception thrown
     * during setup is caught and ignored, so the strip stays as it was.
     */
    public void setCategoryData(final RecyclerView categoryRecyclerView) {
        try {
            categoryAdapter = new CategoryAdapter(activity, utils.getCategoryList());
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Each bind replaces the previous decoration, so rebinding the same holder keeps one.
            if (categoryRecyclerView.getItemDecorationCount() > 0) {
                categoryRecyclerView.removeItemDecorationAt(0);
            }
            // The span count is the number of categories, e.g. 6 categories give 6 spans with 5dp
            // spacing.
            categoryRecyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(utils.getCategoryList().size(), utils.dpToPx(5), false));
            // No item animator, so swapping in the new adapter does not animate.
            categoryRecyclerView.setItemAnimator(null);
            categoryRecyclerView.setAdapter(categoryAdapter);

        } catch (Exception e) {
        }
    }

    /**
     * Holds the horizontal history strip in the recommended row.
     */
    public static class RecommendedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public RecommendedViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.item_recommended_recycler);
        }
    }

    /**
     * Attaches a new adapter over an empty list first, then fills that list from db_watch and
     * notifies once; when the table has no rows the strip is hidden instead.
     */
    public void getData(final RecyclerView recommendedRecyclerView) {
        final List<videos> historyList = new ArrayList<videos>();
        final RecommendedAdapter mAdapter = new RecommendedAdapter(activity, historyList);
        recommendedRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recommendedRecyclerView.setItemAnimator(null);
        recommendedRecyclerView.setAdapter(mAdapter);
        // Watch history, newest first
        Config.cr = Config.db.rawQuery("select * from db_watch order by id DESC", null);
        // Config.cr is a shared static field, so this overwrites whatever cursor it held before.
        if (Config.cr.getCount() >= 1) {
            utils.showVisibility(recommendedRecyclerView);
            // moveToFirst, then one moveToNext per pass, reads each row once in query order.
            Config.cr.moveToFirst();
            for (int i = 0; i < Config.cr.getCount(); i++) {
                // Column 0 is not passed on; columns 1 to 11 map in order to the first eleven
                // constructor arguments, and the last argument is 0.
                videos videos = new videos(Config.cr.getString(1),
                        Config.cr.getString(2), Config.cr.getString(3),
                        Config.cr.getString(4), Config.cr.getString(5),
                        Config.cr.getString(6), Config.cr.getString(7),
                        Config.cr.getString(8), Config.cr.getString(9),
                        Config.cr.getString(10), Config.cr.getString(11), 0);
                historyList.add(videos);
                Config.cr.moveToNext();
            }
            // The span count given to the spacing decoration is the number of history entries,
            // e.g. 4 watched videos give 4 spans. It replaces the decoration of an earlier bind.
            if (recommendedRecyclerView.getItemDecorationCount() > 0) {
                recommendedRecyclerView.removeItemDecorationAt(0);
            }
            recommendedRecyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(historyList.size(), utils.dpToPx(3), false));
            // The adapter was attached while its list was empty, so this refresh is what makes the
            // history cards appear.
            mAdapter.notifyDataSetChanged();
        } else {
            utils.hideVisibility(recommendedRecyclerView);
        }
        // Reached on both branches, so the cursor is closed once its rows are copied into
        // historyList or found empty.
        Config.cr.close();
    }
}
