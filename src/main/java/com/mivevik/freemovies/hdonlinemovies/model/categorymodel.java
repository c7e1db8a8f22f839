/*
 * Holds one category's five String values, each set once in the constructor and read back
 * unchanged through a getter. No field is parsed or checked, so null or empty values pass through
 * exactly as given.
 */
package com.mivevik.freemovies.hdonlinemovies.model;

public class categorymodel {

    private String ids,names,images,colors,sub_menu;

    public categorymodel(String ids,String names,String images,String colors,String sub_menu){
        this.ids=ids;
        this.names=names;
        this.images=images;
        this.colors=colors;
        this.sub_menu=sub_menu;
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
    public String getColors(){
        return this.colors;
    }
    public String getSub_menu() {
        return this.sub_menu;
    }

}
