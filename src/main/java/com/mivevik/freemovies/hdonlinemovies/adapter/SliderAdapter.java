/*
 * Pages a list of slider entries through a PagerAdapter: instantiateItem inflates one page per
 * position, adds it to the container and returns that page view as the key object.
 * isViewFromObject and destroyItem cast the key back to LinearLayout, so the page root must be
 * one. Tapping a page builds a VideoPlayActivity intent from the entry's fields with
 * Utils.getBundle and passes it to utils.displayAad instead of starting it directly.
 */
package com.mivevik.freemovies.hdonlinemovies.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoPlayActivity;
import com.mivevik.freemovies.hdonlinemovies.model.slider;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    public List<slider> dataList;
    Utils utils;
    ImageLoader imageLoader;

    public SliderAdapter(Context context, List<slider> dataList) {
        this.context = context;
        this.dataList = dataList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the context passed in to be an Activity; any other Context throws
        // ClassCastException here.
        utils = new Utils((Activity) context);
        this.imageLoader=utils.initImageLoader(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the inflated page root, so this cast needs item_list_slider's root to be a
        // LinearLayout.
        return (view == (LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.item_list_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.item_slider_img_thumbnail);
        LinearLayout linearLayout = itemView.findViewById(R.id.item_slider_layout_top);

        final slider model = dataList.get(position);
        // The thumbnail load is handed to the image loader; the page is added and returned without
        // waiting for it.
        imageLoader.displayImage(model.getImages(), imageView);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                Bundle bundle = utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(),
                        model.getImages(), model.getMenuID(), model.getSubmenuID(),
                        model.getTypeID(), model.getLikes(),
                        model.getViews(), model.getTypeName(), model.getMenuName());
                intent.putExtras(bundle);
                utils.displayAad(intent);
            }
        });
        // A PagerAdapter must add its own page to the container; the returned view is the key
        // later given to destroyItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((LinearLayout) object);
    }
}
