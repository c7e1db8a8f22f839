/*
 * Shows watch-history entries as cards in the horizontal strip that MoviesAdapter.getData builds.
 * Each card displays the entry's HTML-decoded name and its thumbnail through the shared image
 * loader. Tapping a card packs the entry's fields with Utils.getBundle, starts VideoPlayActivity
 * and finishes the hosting activity.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.MyViewHolder> {

    /**
     * Kept by reference; MoviesAdapter fills this same list after construction and then calls
     * notifyDataSetChanged.
     */
    public List<videos> videoList;
    public Activity mContext;
    ImageLoader imageLoader;
    Utils utils;


    /**
     * Each holder keeps the views of its own row, so binding writes into the holder passed in.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_category_video2_tv_title);
            imageView = view.findViewById(R.id.item_category_video2_img_thumbnail);
            linearLayout = view.findViewById(R.id.item_category_video2_layout_top);
        }
    }


    /**
     * mContext must be an Activity because a click calls finish on it.
     */
    public RecommendedAdapter(Activity mContext, List<videos> videoList) {
        this.mContext = mContext;
        this.videoList = videoList;
        utils = new Utils(mContext);
        imageLoader=utils.initImageLoader(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_category_video2, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final videos model = videoList.get(position);
        // Html.fromHtml decodes markup in the name, e.g. "Tom &amp; Jerry" shows as "Tom & Jerry".
        holder.title.setText(Html.fromHtml(model.getNames()));
        imageLoader.displayImage(model.getImages(), holder.imageView);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                Bundle bundle = utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(),
                        model.getImages(), model.getMenuID(), model.getSubmenuID(),
                        model.getTypeID(), model.getLikes(),
                        model.getViews(), model.getTypeName(),model.getMenuName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                // Finishing right after the launch takes the current screen off the back stack, so
                // Back from the player does not return to it.
                mContext.finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a slot in the list rather than a particular entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; all of them use the same layout, so this only
        // restricts holder reuse to the same position.
        return position;
    }
}
