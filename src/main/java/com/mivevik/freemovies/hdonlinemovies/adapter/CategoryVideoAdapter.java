/*
 * Builds one row per category. Each row shows the category name, its image in two views, and a
 * nested horizontal list of that category's videos. The "more" button opens VideoListActivity for
 * the category. The thumbnail opens VideoPlayActivity with the bundle built by utils.getBundle,
 * handing the intent to utils.displayAad. At bind time the nested list gets a new
 * Category_Video2Adapter over model.getVidList() and a grid spacing decoration sized to that list.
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
import com.mivevik.freemovies.hdonlinemovies.activity.VideoListActivity;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoPlayActivity;
import com.mivevik.freemovies.hdonlinemovies.model.categoryvideo;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryVideoAdapter  extends RecyclerView.Adapter {

    /**
     * The Activity this adapter was built for; the holder takes its context from its own view.
     */
    public Activity mContext;
    public List<categoryvideo> videoList;
    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the row bound last.
     */
    Category_Video2Adapter adapter;
    Utils utils;
    ImageLoader imageLoader;

    private final int VIEW_TYPE_ITEM = 0;
    final int VIEW_TYPE_LOADING = 1;

    /**
     * The horizontal layout manager is set once, when the holder is created, so later binds only
     * swap the decoration and the adapter.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public ImageView more, thumbnail, icon;
        public RecyclerView recyclerView;
        public FrameLayout thumbnailLayout;

        public UserViewHolder(View v) {
            super(v);
            categoryName = v.findViewById(R.id.item_category_video_tv_category_name);
            more = v.findViewById(R.id.item_category_video_img_more);
            recyclerView= v.findViewById(R.id.item_category_video_recycler);
            thumbnail= v.findViewById(R.id.item_category_video_img_thumbnail);
            icon= v.findViewById(R.id.item_category_video_img_icon);
            thumbnailLayout= v.findViewById(R.id.item_category_video_frame_thumbnail);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    public CategoryVideoAdapter(Activity context, List<categoryvideo> videos) {
        this.mContext = context;
        this.videoList = videos;
        utils= new Utils(mContext);
        imageLoader = utils.initImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated from the stored Activity rather than from the parent's context.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_category_video, viewGroup, false);

        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever returns UserViewHolder, so this branch runs on each bind.
        if (viewHolder instanceof UserViewHolder) {
            final categoryvideo model= videoList.get(position);
            UserViewHolder holder= (UserViewHolder) viewHolder;
            holder.categoryName.setText(model.getMenuName());
            imageLoader.displayImage(model.getImages(), holder.thumbnail);
            // The same image URL fills both the thumbnail and the icon.
            imageLoader.displayImage(model.getImages(), holder.icon);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(mContext, VideoListActivity.class);
                    Bundle bundle= new Bundle();
                    // Unlike the thumbnail tap, this passes the menu id and menu name, so the list
                    // that opens is the whole category.
                    bundle.putString("ids", model.getMenuID());
                    bundle.putString("names", model.getMenuName()+" Movies");
                    bundle.putString("service", Config.video_url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            holder.thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(mContext, VideoPlayActivity.class);
                    // The eleven model fields go to utils.getBundle in this order, and the intent
                    // goes to utils.displayAad instead of being started here.
                    intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getTypeID(), model.getLikes(), model.getViews(), model.getTypeName(), model.getMenuName()));
                    utils.displayAad(intent);
                }
            });
            adapter= new Category_Video2Adapter(mContext, model.getVidList());
            // The span count is the size of the inner list; a holder bound again replaces its
            // earlier decoration.
            if (holder.recyclerView.getItemDecorationCount() > 0) {
                holder.recyclerView.removeItemDecorationAt(0);
            }
            // The spacing of 15 is passed as is, not through dpToPx as in WatchActivity. A
            // category holding 6 videos gets a decoration for 6 spans.
            holder.recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(model.getVidList().size(), 15, false));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so holders are not shared between positions.
        return position;
    }
}
