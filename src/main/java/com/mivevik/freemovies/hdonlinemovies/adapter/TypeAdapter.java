/*
 * Feeds a RecyclerView with one row per movie type from a caller-supplied list. Each row shows the
 * type's name and a thumbnail drawn by the image loader, and a tap starts VideoListActivity with a
 * bundle naming that type. The constructor must receive an Activity, because it casts the context
 * to build the Utils helper that supplies the ImageLoader used during binding. The list is kept by
 * reference, so the row count follows whatever the caller's list holds when RecyclerView asks for
 * it.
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
import com.mivevik.freemovies.hdonlinemovies.model.type;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds one movie type row per entry in typeList; tapping a row opens VideoListActivity for that
 * type.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {

    /**
     * Read by position in onBindViewHolder and getItemCount; changes to it must be reported to the
     * adapter before RecyclerView asks for rows again.
     */
    private List<type> typeList;
    /**
     * Used both to build the click Intent and to start the activity, so it must stay valid for as
     * long as rows can be tapped.
     */
    private Context mContext;
    Utils utils;
    ImageLoader imageLoader;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout topLayput;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.item_type_tv_title);
            topLayput = view.findViewById(R.id.item_type_layout_top);
            thumbnail = view.findViewById(R.id.item_type_img_thumbnail);
        }

    }

    public TypeAdapter(Context mContext, List<type> typeList) {
        this.mContext = mContext;
        this.typeList = typeList;

        // Throws ClassCastException when mContext is not an Activity, for example an application
        // context.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader(mContext);
    }

    @Override
    public TypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_type, parent, false);

        return new TypeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TypeAdapter.MyViewHolder holder, int position) {
        final type model = typeList.get(position);
        // Rows are recycled, so the title and thumbnail are set on every bind rather than once per
        // holder.
        holder.title.setText(model.getNames());

        imageLoader.displayImage(model.getImages(), holder.thumbnail);

        holder.topLayput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                Bundle bundle = new Bundle();
                // Bundle keys must match the ones VideoListActivity reads; ids is sent empty while
                // the type id travels under app_movietype_id.
                bundle.putString("ids", "");
                bundle.putString("names", model.getNames());
                bundle.putString("app_movietype_id", model.getIds());
                bundle.putString("service", Config.video_url);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one row's holder at another position; onCreateViewHolder ignores the value and always
        // inflates the same layout.
        return position;
    }
}
