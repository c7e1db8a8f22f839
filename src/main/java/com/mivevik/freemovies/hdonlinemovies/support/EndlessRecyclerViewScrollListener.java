package com.mivevik.freemovies.hdonlinemovies.support;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once when the list is scrolled near its end, and again only after the list has
 * grown since that call.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for, per column. */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so no load fires until the list first holds items.
     */
    private boolean loading = true;
    private StaggeredGridLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Scaled per column: with 2 spans the threshold is 10 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        // Takes the largest position across all columns; passing null lets the layout manager make
        // the array.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
        }
        // Only growth since the last request ends the wait; if the list never grows, onLoadMore is
        // not called again.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example last visible 12, threshold 10 and total 20: 22 > 20, so the next page is
        // asked for.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            loading = true;
            // currentPage starts at 0, so the first call passes page 1.
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
