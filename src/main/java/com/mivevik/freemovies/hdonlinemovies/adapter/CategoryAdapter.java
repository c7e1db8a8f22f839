/*
 * Binds a list of categorymodel items to item_list_category rows, each showing the name and an
 * image fetched through the ImageLoader from Utils. A tap on the row's LinearLayout starts
 * VideoListActivity with the category ids, the name plus " Movies", and Config.video_url as the
 * service extra. Apart from the layout and the container type, it matches Category2Adapter.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoListActivity;
import com.mivevik.freemovies.hdonlinemovies.model.categorymodel;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<categorymodel> catList;
    Utils utils;
    ImageLoader imageLoader;

    /**
     * Finds the title, thumbnail and top LinearLayout once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;
        LinearLayout topLayput;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_category_tv_title);
            thumbnail = view.findViewById(R.id.item_category_img_thumbnail);
            topLayput= view.findViewById(R.id.item_category_layout_top);
        }
    }

    public CategoryAdapter(Context mContext, List<categorymodel> catList) {
        this.mContext = mContext;
        this.catList = catList;
        // The context is cast to Activity for Utils, so a caller passing a non-Activity Context
        // gets ClassCastException here.
        utils= new Utils((Activity) mContext);
        imageLoader= utils.initImageLoader(mContext);
    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_category, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.MyViewHolder holder, int position) {
        final categorymodel model = catList.get(position);
        holder.title.setText(model.getNames());
        imageLoader.displayImage(model.getImages(), holder.thumbnail);
        // Rebinding a recycled holder replaces this listener, so a tap always opens the model last
        // bound to that row.
        holder.topLayput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(mContext, VideoListActivity.class);
                Bundle bundle= new Bundle();
                bundle.putString("ids", model.getIds());
                // The label gets " Movies" appended; a name Comedy is sent as "Comedy Movies".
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
     * Returning the position as the view type keeps a holder from being reused at any other
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
