/*
 * Drives a RecyclerView of videos in which each entry is either a separator or a video card,
 * chosen by the entry's getType value. Cards show a thumbnail of varying height, the HTML-decoded
 * title, the type name with the word Movies removed and the view count. A tap opens
 * VideoPlayActivity with a bundle that Utils.getBundle builds from the entry's fields. Because
 * getItemViewType returns the position, onCreateViewHolder receives that position and reads the
 * matching list entry to choose the layout.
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
import com.mivevik.freemovies.hdonlinemovies.model.videos;
import com.mivevik.freemovies.hdonlinemovies.support.OnLoadMoreListener;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * A null list yields zero items in getItemCount.
     */
    private List<videos> videoList;

    private final int VIEW_TYPE_ITEM = 0;
    final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    Utils utils;
    private Activity activity;
    ImageLoader imageLoader;
    /**
     * Source of the thumbnail heights picked in getRandomIntInRange.
     */
    public Random random = new Random();

    /**
     * The Activity serves as the inflater context, the host for Utils and the caller of
     * startActivity.
     */
    public VideoAdapter(List<videos> videos, Activity context) {
        this.videoList = videos;
        this.activity = context;
        utils = new Utils(activity);
        imageLoader = utils.initImageLoader(activity);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout topLayout;
        public TextView title, typeName, views;

        public UserViewHolder(View v) {
            super(v);

            thumbnail = v.findViewById(R.id.item_video_list_img_thumbnail);
            topLayout = v.findViewById(R.id.item_video_list_layout_top);
            title = v.findViewById(R.id.item_video_list_tv_title);
            typeName = v.findViewById(R.id.item_video_list_tv_type);
            views = v.findViewById(R.id.item_video_list_tv_view);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // the view type is the item position, so the item decides its layout
        if (videoList.get(viewType).getType() == 1) {
            // Type 1 marks a separator row; it gets the bare LoadingViewHolder, which has no
            // fields to bind.
            v = LayoutInflater.from(activity).inflate(R.layout.item_list_video_seperator, parent, false);
            vh = new LoadingViewHolder(v);
        } else {
            // Any other type value, including 0, gets a full video card.
            v = LayoutInflater.from(activity).inflate(R.layout.item_list_video_list, parent, false);

            vh = new UserViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item, decides what gets bound; separator holders are left
        // exactly as inflated.
        if (holder instanceof UserViewHolder) {
            final videos model = videoList.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            imageLoader.displayImage(model.getImages(), userViewHolder.thumbnail);

            // With max and min both 250 the bound is (250 - 250) + 250 = 250, so nextInt gives
            // 0..249 and the height lands in 250..499 pixels, written straight into the existing
            // layout params.
            int randomIntInRange = getRandomIntInRange(250, 250);
            userViewHolder.thumbnail.getLayoutParams().height = randomIntInRange;

            // The name is rendered as HTML, so entities and tags in it are decoded for display.
            userViewHolder.title.setText(Html.fromHtml(model.getNames()));
            // replaceAll takes a regex and removes every occurrence of Movies, so Action Movies is
            // shown as Action with a trailing space.
            userViewHolder.typeName.setText(model.getTypeName().replaceAll("Movies", ""));
            userViewHolder.views.setText(model.getViews());
            userViewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // The listener captures model rather than the position, so a tap sends the
                    // entry bound at that moment, with the fields in the order Utils.getBundle
                    // expects.
                    intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getTypeID(), model.getLikes(), model.getViews(), model.getTypeName(), model.getMenuName()));
                    activity.startActivity(intent);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position is what lets onCreateViewHolder index videoList with
        // viewType; it also keeps holders from being shared between positions.
        return position;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    protected int getRandomIntInRange(int max, int min) {
        // The range term (max - min) + min reduces to max, so the result is nextInt(max) + min,
        // running from min to min + max - 1; max must be positive or nextInt throws.
        return random.nextInt((max - min) + min) + min;
    }
}
