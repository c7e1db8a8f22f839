/*
 * Lists movie types as tappable search hints, one row per type showing its name. A tap plays the
 * Utils animation on the row and opens VideoListActivity with a bundle describing that type: an
 * empty ids, the type's name, its id under app_movietype_id and Config.video_url under service.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;
import com.mivevik.freemovies.hdonlinemovies.activity.VideoListActivity;
import com.mivevik.freemovies.hdonlinemovies.model.type;
import com.mivevik.freemovies.hdonlinemovies.support.Config;
import com.mivevik.freemovies.hdonlinemovies.support.Utils;

import java.util.List;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.MyViewHolder> {

    Utils utils;
    private Context mContext;
    private List<type> typeList;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout topLayput;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_search_tv_type);
            topLayput=view.findViewById(R.id.item_search_layout_top);
        }
    }


    public SearchHintAdapter(Context mContext, List<type> typeList) {
        this.mContext = mContext;
        this.typeList = typeList;
        // The cast requires the context passed in to be an Activity; any other Context throws
        // ClassCastException here.
        utils=new Utils((Activity) mContext);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_search, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final type model = typeList.get(position);

        holder.title.setText(model.getNames());
        holder.topLayput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts and the activity is launched in the same call, so the
                // launch does not wait for the animation to finish.
                view.startAnimation(utils.getAnimation());
                Intent intent = new Intent(mContext, VideoListActivity.class);
                Bundle bundle = new Bundle();
                // ids is left empty; the type is identified by app_movietype_id instead.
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
        // Returning the position makes every row its own view type, so holders are reused only for
        // the same position.
        return position;
    }
}
