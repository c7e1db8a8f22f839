/*
 * Parses a JSON text whose "app_video" array lists videos into eleven parallel String arrays,
 * where index i of each array describes entry i. The constructor only stores the text. parseJSON
 * must run before the arrays are read, because they stay null until then.
 */
package com.mivevik.freemovies.hdonlinemovies.jsonParser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListJSON 
{
	/**
	 * Every object in the array must carry all eleven keys below, or getString throws and parsing
	 * stops.
	 */
	public final String JSON_ARRAY="app_video";
	public final String VIDEO_ID="app_video_id";
	public final String VIDEO_NAME="app_video_name";
	public final String VIDEO_PATH="app_video_path";
	public final String VIDEO_IMAGE="app_video_image_path";
	public final String MENU_ID="app_menu_id";
	public final String SUB_MENU_ID="app_sub_menu_id";
	public final String MOVIE_TYPE_ID="app_movietype_id";
	public final String VIDEO_LIKE="app_video_like";
	public final String VIDEO_VIEW="app_video_view";
	public final String TYPE_NAME="app_movietype_name";
	public final String MENU_NAME="app_menu_name";
	
	public  String ids[];
	public  String names[];
	public  String videoID[];
	public  String images[];
	public  String menuID[];
	public  String submenuID[];
	public  String typeID[];
	public  String likes[];
	public  String views[];
	public  String typeName[];
	public  String menuName[];

	private JSONArray entries = null;
	private  String json;
	public VideoListJSON (String data)
	{
		json=data;
	}
	
	
	public void parseJSON()
	{
		try {
			JSONObject jsonObj = new JSONObject(json);
			entries = jsonObj.getJSONArray(JSON_ARRAY);
			
			// The arrays are sized before any entry is read, so a failure partway through leaves
			// later slots null instead of making the arrays shorter.
			ids=new String[entries.length()];
			names=new String[entries.length()];
			videoID=new String[entries.length()];
			images=new String[entries.length()];
			menuID=new String[entries.length()];
			submenuID=new String[entries.length()];
			typeID=new String[entries.length()];
			likes=new String[entries.length()];
			views=new String[entries.length()];
			typeName=new String[entries.length()];
			menuName=new String[entries.length()];
			
			for(int i=0;i<entries.length();i++){
					JSONObject datas = entries.getJSONObject(i);
					
					ids[i]=datas.getString(VIDEO_ID);
					// Html.fromHtml turns markup and entities into plain text, so "Tom &amp;
					// Jerry" is stored as "Tom & Jerry".
					names[i]= Html.fromHtml(datas.getString(VIDEO_NAME)).toString();
					// videoID receives the app_video_path value, while the app_video_id value goes
					// to ids.
					videoID[i]=datas.getString(VIDEO_PATH);
					images[i]=datas.getString(VIDEO_IMAGE);
					menuID[i]=datas.getString(MENU_ID);
					submenuID[i]=datas.getString(SUB_MENU_ID);
					typeID[i]=datas.getString(MOVIE_TYPE_ID);
					likes[i]=datas.getString(VIDEO_LIKE);
					views[i]=datas.getString(VIDEO_VIEW);
					// Type and menu names are decoded from markup the same way as the video name.
					typeName[i]= Html.fromHtml(datas.getString(TYPE_NAME)).toString();
					menuName[i]= Html.fromHtml(datas.getString(MENU_NAME)).toString();
					
    			}
			
		} catch (JSONException e) {
			// The exception is only printed, so callers get no error and may find the arrays still
			// null or only partly filled.
			e.printStackTrace();
		}
	
	}
}
