/*
 * Shows related entries as cards in a RecyclerView, each with its HTML-decoded name and a
 * thumbnail loaded through the shared image loader. A tap packs the entry's eleven fields with
 * Utils.getBundle, opens VideoPlayActivity and finishes the current activity, so the new player
 * replaces the screen the card was tapped on.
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
import com.mivevik.freemovies.hdonlinemovies.model.related;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the caller's later changes to the list show after it notifies this
     * adapter.
     */
    public List<related> videoList;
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
     * The Activity type is required here because clicks call finish on mContext.
     */
    public RelatedAdapter(Activity mContext, List<related> videoList) {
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
        final related model = videoList.get(position);
        // Names go through Html.fromHtml, so entities and tags in them are decoded before display
        // rather than shown raw.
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
                // Called after startActivity, so the player opens and the current screen is
                // removed from the back stack; Back skips it.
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
        // Returns the position, so an id follows the slot and changes meaning when the list is
        // reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position even though there is a single layout; a holder is then reused
        // only for its own position.
        return position;
    }
}
