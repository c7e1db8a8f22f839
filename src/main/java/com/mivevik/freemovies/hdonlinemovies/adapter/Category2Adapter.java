/*
 * Lists categories, each row showing its name and an image loaded through the ImageLoader from
 * Utils. Tapping a row opens VideoListActivity with three extras: the category's ids under "ids",
 * its name followed by " Movies" under "names", and Config.video_url under "service". The rows
 * come from the item_list_menu_category layout.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoListActivity;
import com.mivevik.freemovies.hdonlinemovies.model.categorymodel;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Category2Adapter extends RecyclerView.Adapter<Category2Adapter.MyViewHolder> {

    private Context mContext;
    private List<categorymodel> catList;
    Utils utils;
    ImageLoader imageLoader;

    /**
     * Looks up the title, image and clickable RelativeLayout once, when the row view is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;
        RelativeLayout topLayput;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_menu_category_tv_title);
            thumbnail = view.findViewById(R.id.item_menu_category_img_thumbnail);
            topLayput= view.findViewById(R.id.item_menu_category_layout_top);
        }
    }

    public Category2Adapter(Context mContext, List<categorymodel> catList) {
        this.mContext = mContext;
        this.catList = catList;
        // The constructor casts the context to Activity, so it must be given an Activity; any
        // other Context throws ClassCastException.
        utils= new Utils((Activity) mContext);
        imageLoader= utils.initImageLoader(mContext);
    }

    @Override
    public Category2Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_menu_category, parent, false);

        return new Category2Adapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Category2Adapter.MyViewHolder holder, int position) {
        final categorymodel model = catList.get(position);
        holder.title.setText(model.getNames());
        imageLoader.displayImage(model.getImages(), holder.thumbnail);
        // A new listener is set on every bind, replacing the one from the row's earlier binding.
        // It captures this position's model as a final local.
        holder.topLayput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(mContext, VideoListActivity.class);
                Bundle bundle= new Bundle();
                bundle.putString("ids", model.getIds());
                // For example, a category named Drama is sent as "Drama Movies".
                bundle.putString("names", model.getNames()+" Movies");
                bundle.putString("service", Config.video_url);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    /**
     * Each position reports its own view type, so a holder is only ever reused for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
