/*
 * Holds one video's eleven String fields together with a list of categoryvideo2 entries, so one
 * item can carry a group of further videos. Each field is copied once in the constructor and
 * returned as given. Nothing is validated or converted, so counts such as likes and views stay
 * text.
 */
package com.mivevik.freemovies.hdonlinemovies.model;

import java.util.List;

public class categoryvideo {
    private String ids,names,videoID,images,menuID,submenuID,typeID,likes,views,typeName,menuName;
    /**
     * This field is public and not final, so any code can replace or edit the list directly.
     * getVidList returns this same reference, not a copy.
     */
    public List<categoryvideo2> vidList;

    public categoryvideo(String ids,String names,String videoID,String images,String menuID,String submenuID,String typeID,String likes,String views,String typeName,String menuName,List<categoryvideo2> vidList){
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
        this.vidList=vidList;

    }

    public String getIds() {
        return this.ids;
    }
    public String getNames() {
        return this.names;
    }
    public String getVideoID() {
        return this.videoID;
    }
    public String getImages() {
        return this.images;
    }
    public String getMenuID() {
        return this.menuID;
    }
    public String getSubmenuID() {
        return this.submenuID;
    }
    public String getTypeID() {
        return this.typeID;
    }
    public String getLikes() {
        return this.likes;
    }
    public String getViews() {
        return this.views;
    }
    public String getTypeName() {
        return this.typeName;
    }
    public String getMenuName() {
        return this.menuName;
    }
    public List<categoryvideo2> getVidList() {
        return this.vidList;
    }


    }
