/*
 * Parses the movietype array of a JSON response into three parallel arrays of type id,
 * HTML-decoded name and image value, each index describing one type. parseJSON must run before the
 * arrays are read; until then they are null.
 */
package com.mivevik.freemovies.hdonlinemovies.jsonParser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeJSON {

    public final String JSON_ARRAY = "movietype";
    public final String TYPE_ID = "app_movietype_id";
    public final String TYPE_NAME = "app_movietype_name";
    public final String TYPE_IMAGE = "app_movietype_image";

    private JSONArray entries = null;
    private String json = "";

    public String[] ids, names, images;

    public TypeJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        try {
            JSONObject jsonObj = new JSONObject(json);

            entries = jsonObj.getJSONArray(JSON_ARRAY);
            // Invalid JSON or a missing movietype key throws before this point, leaving all three
            // arrays null; a bad entry k leaves its slot and all later ones null.
            ids = new String[entries.length()];
            names = new String[entries.length()];
            images = new String[entries.length()];

            for(int i=0; i < entries.length(); i++){
                JSONObject c = entries.getJSONObject(i);

                ids[i] = c.getString(TYPE_ID);
                names[i] = Html.fromHtml(c.getString(TYPE_NAME)).toString();
                images[i] = c.getString(TYPE_IMAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
