package com.mivevik.freemovies.hdonlinemovies.support;

/**
 * What VideoAdapter and MoviesAdapter keep to be told to load more rows; nothing calls it yet.
 */
public interface OnLoadMoreListener {
}
