/*
 * Stores one video's eleven String fields exactly as passed to the constructor and exposes each
 * through a getter. Its shape matches related and trending, and no field changes after
 * construction because the class has no setters.
 */
package com.mivevik.freemovies.hdonlinemovies.model;

public class slider {
    private String ids,names,videoID,images,menuID,submenuID,typeID,likes,views,typeName,menuName;

    /**
     * Every parameter is a String in a fixed order. Numbers such as likes or views must be passed
     * as text, and a swapped pair of arguments would not be caught.
     */
    public slider(String ids,String names,String videoID,String images,String menuID,String submenuID,String typeID,String likes,String views,String typeName,String menuName){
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
}
