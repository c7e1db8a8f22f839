package com.mivevik.freemovies.hdonlinemovies.support;

/**
 * Fixed limits and table names shared by the screens.
 */
public class Constants {

    /** Most rows db_watch keeps before the oldest one is dropped. */
    public static final int recommendedLimit = 20;
    /** Opens between two interstitial ads in Utils.displayAad. */
    public static final int adLimit = 3;
    public static final String likeTBL_NAME = "db_like";
    public static final String favTBL_NAME = "db_fav";
    /** Movies the movie page asks for in its trending strip. */
    public static final int videoPlayTrendingVideoLimit = 10;
}
