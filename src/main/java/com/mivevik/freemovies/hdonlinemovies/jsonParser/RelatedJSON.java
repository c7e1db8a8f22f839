/*
 * Reads the app_video array of a JSON response into eleven parallel string arrays, one slot per
 * video, covering id, name, path, image, menu, sub-menu and type ids, likes, views, type name and
 * menu name. Callers build it with the raw text, call parseJSON, then read index i across all
 * arrays to rebuild one video. Names are decoded from HTML to plain text, while ids, paths and
 * counts are kept as the strings found in the entry.
 */
package com.mivevik.freemovies.hdonlinemovies.jsonParser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedJSON {

    /**
     * Same root key as TrendingJSON, so either class can read the other's responses.
     */
    public final String JSON_ARRAY = "app_video";
    public final String VIDEO_ID = "app_video_id";
    public final String VIDEO_NAME = "app_video_name";
    public final String VIDEO_PATH = "app_video_path";
    public final String VIDEO_IMAGE = "app_video_image_path";
    public final String MENU_ID = "app_menu_id";
    public final String SUB_MENU_ID = "app_sub_menu_id";
    public final String MOVIE_TYPE_ID = "app_movietype_id";
    public final String VIDEO_LIKE = "app_video_like";
    public final String VIDEO_VIEW = "app_video_view";
    public final String TYPE_NAME = "app_movietype_name";
    public final String MENU_NAME = "app_menu_name";

    private JSONArray entries = null;
    private String json = "";

    /**
     * videoID holds the value of app_video_path, while ids holds app_video_id.
     */
    public String[] ids, names, videoID, images, menuID, submenuID, typeID, likes, views, typeName, menuName;

    public RelatedJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        try {
            JSONObject jsonObj = new JSONObject(json);

            entries = jsonObj.getJSONArray(JSON_ARRAY);
            // Allocated before the loop, so an entry missing any key leaves that slot and all
            // later ones null.
            ids = new String[entries.length()];
            names = new String[entries.length()];
            videoID = new String[entries.length()];
            images = new String[entries.length()];
            menuID = new String[entries.length()];
            submenuID = new String[entries.length()];
            typeID = new String[entries.length()];
            likes = new String[entries.length()];
            views = new String[entries.length()];
            typeName = new String[entries.length()];
            menuName = new String[entries.length()];

            for(int i=0; i < entries.length(); i++){
                JSONObject c = entries.getJSONObject(i);

                ids[i] = c.getString(VIDEO_ID);
                // fromHtml followed by toString keeps only the text, so &amp; becomes & and tags
                // are dropped.
                names[i] = Html.fromHtml(c.getString(VIDEO_NAME)).toString();
                videoID[i] = c.getString(VIDEO_PATH);
                images[i] = c.getString(VIDEO_IMAGE);
                menuID[i] = c.getString(MENU_ID);
                submenuID[i] = c.getString(SUB_MENU_ID);
                typeID[i] = c.getString(MOVIE_TYPE_ID);
                likes[i] = c.getString(VIDEO_LIKE);
                views[i] = c.getString(VIDEO_VIEW);
                typeName[i] = Html.fromHtml(c.getString(TYPE_NAME)).toString();
                menuName[i] = Html.fromHtml(c.getString(MENU_NAME)).toString();
            }
        } catch (JSONException e) {
            // If the text is not valid JSON or lacks app_video, no array is created and all stay
            // null; callers must check before indexing.
            e.printStackTrace();
        }
    }
}
