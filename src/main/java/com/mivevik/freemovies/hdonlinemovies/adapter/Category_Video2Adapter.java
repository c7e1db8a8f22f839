/*
 * Fills the horizontal strip inside a category row, each item showing a title and an image loaded
 * through the ImageLoader from Utils. A tap builds a VideoPlayActivity intent whose extras come
 * from utils.getBundle over the item's eleven fields, and passes it to utils.displayAad.
 * CategoryVideoAdapter creates one of these per bound row, over that row's getVidList().
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.mivevik.freemovies.hdonlinemovies.model.categoryvideo2;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Category_Video2Adapter extends RecyclerView.Adapter<Category_Video2Adapter.MyViewHolder> {

    public Activity mContext;
    public List<categoryvideo2> videoList;
    Utils utils;
    ImageLoader imageLoader;

    /**
     * Holds the title, the image and the LinearLayout that receives taps.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public LinearLayout linearLayout;

        public MyViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.item_category_video2_tv_title);
            imageView = v.findViewById(R.id.item_category_video2_img_thumbnail);
            linearLayout= v.findViewById(R.id.item_category_video2_layout_top);
        }
    }

    public Category_Video2Adapter(Activity context, List<categoryvideo2> videos) {
        this.mContext = context;
        this.videoList = videos;
        utils= new Utils(mContext);
        // The image loader is set up once per adapter, and each nested row makes its own adapter.
        imageLoader = utils.initImageLoader(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_category_video2, viewGroup, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final categoryvideo2 list = videoList.get(position);
        // The name is parsed as HTML, so markup and entities in it are rendered, not shown as raw
        // text.
        holder.title.setText(Html.fromHtml(list.getNames()));
        imageLoader.displayImage(list.getImages(), holder.imageView);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(mContext, VideoPlayActivity.class);
                // Same eleven fields, in the same order, as the thumbnail tap in
                // CategoryVideoAdapter, so both routes open the player with identical extras.
                intent.putExtras(utils.getBundle(list.getIds(), list.getNames(), list.getVideoID(), list.getImages(), list.getMenuID(), list.getSubmenuID(), list.getTypeID(), list.getLikes(), list.getViews(), list.getTypeName(), list.getMenuName()));
                utils.displayAad(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each item its own holder pool.
        return position;
    }
}
