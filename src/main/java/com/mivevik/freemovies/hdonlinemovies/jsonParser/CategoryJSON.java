/*
 * Turns a JSON response holding an all_menu array into five parallel string arrays, where index i
 * of ids, names, images, colors and submenu all describe the same menu entry. The constructor only
 * stores the text; the public arrays stay null until parseJSON runs.
 */
package com.mivevik.freemovies.hdonlinemovies.jsonParser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryJSON {

    public final String JSON_ARRAY = "all_menu";
    public final String MENU_ID = "app_menu_id";
    public final String MENU_NAME = "app_menu_name";
    public final String MENU_COLOR = "app_menu_color";
    public final String MENU_IMAGE = "app_menu_image";
    public final String SUB_MENU = "sub_menu";

    private JSONArray entries = null;
    private String json = "";

    public String[] ids, names, images, colors, submenu;

    public CategoryJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        try {
            JSONObject jsonObj = new JSONObject(json);

            entries = jsonObj.getJSONArray(JSON_ARRAY);
            // Arrays are allocated before any entry is read, so a missing key in entry k leaves
            // slot k and every later slot null once the exception is caught.
            ids = new String[entries.length()];
            names = new String[entries.length()];
            images = new String[entries.length()];
            colors = new String[entries.length()];
            submenu = new String[entries.length()];

            for(int i=0; i < entries.length(); i++){
                JSONObject c = entries.getJSONObject(i);

                ids[i] = c.getString(MENU_ID);
                // Names are decoded from HTML to plain text; sub_menu is kept as a string rather
                // than parsed.
                names[i] = Html.fromHtml(c.getString(MENU_NAME)).toString();
                images[i] = c.getString(MENU_IMAGE);
                colors[i] = c.getString(MENU_COLOR);
                submenu[i] = c.getString(SUB_MENU);
            }
        } catch (JSONException e) {
            // Invalid JSON or a missing all_menu key leaves every array null, and the error is
            // only printed.
            e.printStackTrace();
        }
    }
}
