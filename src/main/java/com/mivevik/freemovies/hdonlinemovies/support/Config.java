/*
 * Builds every backend endpoint from one base address, read from a system property when the class
 * loads, and holds static database handles shared across the app.
 */
package com.mivevik.freemovies.hdonlinemovies.support;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Shared database handles and the backend server's request addresses. The server address is the
 * "freemovies.server" setting, which defaults to this machine.
 */
public class Config {

    public static SQLiteDatabase db;
    public static Cursor cr;

    public static final String app_id = "1";

    /**
     * Read once, when Config is first loaded, so the property must be set before any code touches
     * Config; a later change has no effect.
     */
    public static final String server_url = System.getProperty("freemovies.server", "http://localhost:8080/");

    /**
     * Each endpoint is the base plus a path, so the base must end with a slash, as the default
     * does.
     */
    public static final String category_url = server_url + "category";
    public static final String slider_url = server_url + "slider";
    public static final String type_url = server_url + "type";
    public static final String home_url = server_url + "home";
    public static final String video_url = server_url + "video";
    public static final String trending_url = server_url + "trending";
    public static final String search_url = server_url + "search";
    public static final String related_url = server_url + "related";
    public static final String like_url = server_url + "like";
    public static final String update_url = server_url + "update";
}
