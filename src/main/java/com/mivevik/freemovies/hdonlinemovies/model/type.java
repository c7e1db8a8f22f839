/*
 * Holds three String values set once in the constructor and returned unchanged by the getters,
 * with no checks on null or empty input.
 */
package com.mivevik.freemovies.hdonlinemovies.model;

public class type {
    private String ids,names,images;

    public type(String ids,String names,String images){
        this.ids=ids;
        this.names=names;
        this.images=images;
    }

    public String getIds(){
        return this.ids;
    }
    public String getNames(){
        return this.names;
    }
    public String getImages(){
        return this.images;
    }
}
