/*
 * Lists videos in a RecyclerView with a single card layout and no separator rows. Each card shows
 * the thumbnail through the image loader, the HTML-decoded title, the type name without the word
 * Movies and the view count. A tap starts VideoPlayActivity with the bundle that Utils.getBundle
 * builds from the entry's fields. The constructor casts its context to Activity to create Utils,
 * which also supplies the ImageLoader, so only an Activity may be passed in.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WatchAdapter extends RecyclerView.Adapter<WatchAdapter.MyViewHolder> {

    /**
     * Read by position with no null check, so callers must pass a non-null list.
     */
    private List<videos> videoList;
    private Context mContext;
    Utils utils;
    ImageLoader imageLoader;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        LinearLayout topLayout;
        TextView title, typeName, views;

        public MyViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.item_video_list_img_thumbnail);
            topLayout = view.findViewById(R.id.item_video_list_layout_top);
            title = view.findViewById(R.id.item_video_list_tv_title);
            typeName = view.findViewById(R.id.item_video_list_tv_type);
            views = view.findViewById(R.id.item_video_list_tv_view);

        }

    }

    public WatchAdapter(Context mContext, List<videos> moviesList) {
        this.mContext = mContext;
        this.videoList = moviesList;

        // Throws ClassCastException for any context that is not an Activity.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader(mContext);
    }

    @Override
    public WatchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_video_list, parent, false);

        return new WatchAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WatchAdapter.MyViewHolder holder, int position) {
        final videos model = videoList.get(position);
        // The thumbnail keeps the height set in the layout; only the image is replaced on each
        // bind.
        imageLoader.displayImage(model.getImages(), holder.thumbnail);
        holder.title.setText(Html.fromHtml(model.getNames()));
        // Regex replace of every occurrence of Movies, so Horror Movies is shown as Horror
        // followed by a space.
        holder.typeName.setText(model.getTypeName().replaceAll("Movies", ""));
        holder.views.setText(model.getViews());
        // A new listener replaces the old one on every bind, so a recycled card always opens the
        // video now shown in it.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getTypeID(), model.getLikes(), model.getViews(), model.getTypeName(), model.getMenuName()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are never shared between rows;
        // onCreateViewHolder does not look at the value.
        return position;
    }
}
