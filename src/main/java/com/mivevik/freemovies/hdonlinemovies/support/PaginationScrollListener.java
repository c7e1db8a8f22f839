package com.mivevik.freemovies.hdonlinemovies.support;

import android.support.v7.widget.RecyclerView;

/**
 * Hides the list's buttons while it scrolls down and shows them again when it scrolls up.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public PaginationScrollListener(RecyclerView.LayoutManager layoutManager) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 is a scroll down; dy == 0, as in layout passes, changes nothing.
        if (dy > 0) {
            hideFabButton();
        } else if (dy < 0) {
            showFabButton();
        }
    }

    public abstract void showFabButton();

    public abstract void hideFabButton();
}
