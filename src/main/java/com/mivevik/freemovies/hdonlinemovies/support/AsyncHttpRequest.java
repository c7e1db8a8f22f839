package com.mivevik.freemovies.hdonlinemovies.support;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpRequest {

    /**
     * A client for one request; its callbacks arrive on the calling thread's looper.
     */
    public static AsyncHttpClient newRequest() {
        // A new client each call, so requests share no client state.
        return new AsyncHttpClient();
    }
}
