/*
 * Shows each categoryvideo in videoList as one row inflated from item_list_category_video. Each
 * row has a fixed Continue Watching heading, the entry's image in both the thumbnail and icon
 * views, and a horizontal nested list of its getVidList() items driven by a new
 * Category_Video2Adapter. Tapping the more button opens WatchActivity with the db_watch key and
 * its labels. Tapping the thumbnail frame packs the entry's eleven fields through utils.getBundle
 * into a VideoPlayActivity intent, which is handed to utils.displayAad. Images come from the
 * ImageLoader that Utils sets up in the constructor.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoPlayActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.WatchActivity;
import com.mivevik.freemovies.hdonlinemovies.model.categoryvideo;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContWatchAdapter extends RecyclerView.Adapter {

    /**
     * The Activity this adapter was built for; UserViewHolder takes its context from its own view.
     */
    public Activity mContext;
    /**
     * Kept by reference, not copied. MainAdapter.continueWatch adds to the same list and then
     * calls notifyDataSetChanged, and that is how rows appear here.
     */
    public List<categoryvideo> videoList;
    /**
     * Reassigned on every bind, so it only holds the nested adapter of the row bound last.
     */
    Category_Video2Adapter adapter;
    ImageLoader imageLoader;
    Utils utils;

    public ContWatchAdapter(Activity context, List<categoryvideo> categoryVideo) {
        super();
        mContext = context;
        this.videoList = categoryVideo;
        utils = new Utils(mContext);
        // Must run before any bind, because onBindViewHolder loads both images through this
        // loader.
        imageLoader = utils.initImageLoader(context);
    }

    private final int VIEW_TYPE_ITEM = 0;
    final int VIEW_TYPE_LOADING = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_category_video, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds UserViewHolder, so this check always passes.
        if (holder instanceof UserViewHolder) {
            final categoryvideo model = videoList.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;

            userViewHolder.categoryName.setText("Continue Watching");
            imageLoader.displayImage(model.getImages(), userViewHolder.thumbnail);
            imageLoader.displayImage(model.getImages(), userViewHolder.icon);

            userViewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WatchActivity.class);
                    Bundle bundle = new Bundle();
                    // The value names the same db_watch table that MainAdapter.continueWatch
                    // queries.
                    bundle.putString("key", "db_watch");
                    bundle.putString("title", "Continue Watching");
                    bundle.putString("label", "Still you have not seen any movies");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            userViewHolder.thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    // The eleven getters are passed in the same order as the categoryvideo
                    // constructor fields in MainAdapter, so the order must match what
                    // utils.getBundle expects.
                    intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getTypeID(), model.getLikes(), model.getViews(), model.getTypeName(), model.getMenuName()));
                    // The intent is passed to utils.displayAad instead of being started here.
                    utils.displayAad(intent);
                }
            });


            // A new nested adapter is made on each bind, so a recycled holder never shows the
            // strip of an earlier entry.
            adapter = new Category_Video2Adapter(mContext, model.getVidList());
            // Span count equals the strip length, so spacing is computed for all items on one
            // line. Each bind replaces the earlier decoration of this RecyclerView.
            if (userViewHolder.recyclerView.getItemDecorationCount() > 0) {
                userViewHolder.recyclerView.removeItemDecorationAt(0);
            }
            userViewHolder.recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(model.getVidList().size(), 15, false));
            userViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            userViewHolder.recyclerView.setAdapter(adapter);
        }

    }


    @Override
    public long getItemId(int position) {
        // The stable id is simply the position, so the same position always reports the same id.
        return position;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position and
        // never hands one row's holder to another; onCreateViewHolder ignores the value.
        return position;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public ImageView thumbnail, icon, more;
        public RecyclerView recyclerView;
        public FrameLayout thumbnailLayout;


        public UserViewHolder(View v) {
            super(v);
            categoryName = v.findViewById(R.id.item_category_video_tv_category_name);
            more = v.findViewById(R.id.item_category_video_img_more);
            recyclerView = v.findViewById(R.id.item_category_video_recycler);
            thumbnail = v.findViewById(R.id.item_category_video_img_thumbnail);
            icon = v.findViewById(R.id.item_category_video_img_icon);
            thumbnailLayout = v.findViewById(R.id.item_category_video_frame_thumbnail);

            // The horizontal layout manager is set once per holder, so binds only swap the adapter
            // and the decoration.
            LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

        }
    }

}
