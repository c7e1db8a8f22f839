/*
 * Shows trending entries as cards in a RecyclerView, each with its HTML-decoded name and a
 * thumbnail from the shared image loader. Tapping a card packs the entry's fields through
 * Utils.getBundle, starts VideoPlayActivity and finishes the hosting activity, so the player takes
 * the place of the trending screen.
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
import com.mivevik.freemovies.hdonlinemovies.model.trending;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.MyViewHolder> {

    /**
     * Kept by reference; entries added to the caller's list show once this adapter is notified.
     */
    public List<trending> videoList;
    public Activity mContext;
    Utils utils;
    ImageLoader imageLoader;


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
     * mContext has to be an Activity because clicks finish it.
     */
    public TrendingAdapter(Activity mContext, List<trending> videoList) {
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
        final trending model = videoList.get(position);
        // Html.fromHtml decodes entities in the name, e.g. "A &amp; B" is shown as "A & B".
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
                // Finishing after the launch drops this screen from the back stack, so Back from
                // the player goes past it.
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
        // The id is only the position, so it tracks slots, not entries.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type with the same layout, which limits holder reuse to
        // the same position.
        return position;
    }
}
