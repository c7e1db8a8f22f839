/*
 * Holds one video's eleven String fields plus an int type, all given once to the constructor and
 * returned unchanged by getters. It shares the String layout of related, slider and trending, and
 * the extra int is the only field not stored as text.
 */
package com.mivevik.freemovies.hdonlinemovies.model;

public class videos {
    private String ids,names,videoID,images,menuID,submenuID,typeID,likes,views,typeName,menuName;
    /**
     * As a primitive int this field can never be null, unlike the String fields beside it.
     */
    private int type;

    public videos(String ids,String names,String videoID,String images,String menuID,String submenuID,String typeID,String likes,String views,String typeName,String menuName,int type){
        this.ids=ids;
        this.names=names;
        this.videoID=videoID;
        this.images=images;
        this.menuID=menuID;
        this.submenuID=submenuID;
        this.typeID=typeID;
        this.likes=likes;
        this.views=views;
        this.typeName=typeName;
        this.menuName=menuName;
        this.type=type;
    }

    public String getIds(){
        return this.ids;
    }
    public String getNames(){
        return this.names;
    }
    public String getVideoID(){
        return this.videoID;
    }
    public String getImages(){
        return this.images;
    }
    public String getMenuID(){
        return this.menuID;
    }
    public String getSubmenuID(){
        return this.submenuID;
    }
    public String getTypeID(){
        return this.typeID;
    }
    public String getLikes(){
        return this.likes;
    }
    public String getViews(){ return this.views; }
    public String getTypeName(){
        return this.typeName;
    }
    public String getMenuName(){ return this.menuName; }
    public int getType(){ return this.type; }
}
