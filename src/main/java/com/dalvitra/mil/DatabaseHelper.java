/*
 * Holds one favorite as 14 mutable strings matching the favorites table columns after id.
 * DatabaseHandler reads the getters when inserting in addFavorite and fills a new empty instance
 * through the setters for each row in getAllFavorites. Nothing is validated, so nulls pass through
 * to the database unchanged.
 */
package com.dalvitra.mil;

class DatabaseHelper {

    //private variables
    private String _ucid;
    private String _uclat;
    private String _uclong;
    private String _name;
    private String _comment;
    private String _type;
    private String _icon;
    private String _url;
    private String _filter;
    private String _street;
    private String _city;
    private String _state;
    private String _zip;
    private String _extras;

    // Empty constructor
    DatabaseHelper() {

    }

    // constructor
    DatabaseHelper (String ucid, String uclat, String uclong, String name, String comment, String type, String icon, String url, String filter, String street, String city, String state, String zip, String extras) {
        // Arguments are assigned in column order; since all are String, swapping two compiles
        // silently and stores values in the wrong columns.
        this._ucid = ucid;
        this._uclat = uclat;
        this._uclong = uclong;
        this._name = name;
        this._comment = comment;
        this._type = type;
        this._icon = icon;
        this._url = url;
        this._filter = filter;
        this._street = street;
        this._city = city;
        this._state = state;
        this._zip = zip;
        this._extras = extras;
    }

    /**
     * ucid is the value deleteFav and checkIfExist match rows on.
     */
    public String getUcid(){
        return this._ucid;
    }
    public void setUcid(String ucid){
        this._ucid = ucid;
    }

    /**
     * Coordinates are kept as text; nothing here parses or range-checks them.
     */
    public String getUclat(){
        return this._uclat;
    }
    public void setUclat(String uclat){
        this._uclat = uclat;
    }

    public String getUclong(){
        return this._uclong;
    }
    public void setUclong(String uclong){
        this._uclong = uclong;
    }

    /**
     * name breaks ties in the listing order after state and icon.
     */
    public String getName(){
        return this._name;
    }
    public void setName(String name){
        this._name = name;
    }

    public String getComment(){
        return this._comment;
    }
    public void setComment(String comment){
        this._comment = comment;
    }

    public String getType(){
        return this._type;
    }
    public void setType(String type){
        this._type = type;
    }

    /**
     * icon is the second sort key in getAllFavorites, after state and before name.
     */
    public String getIcon(){
        return this._icon;
    }
    public void setIcon(String icon){
        this._icon = icon;
    }

    public String getUrl(){
        return this._url;
    }
    public void setUrl(String url){
        this._url = url;
    }

    public String getFilter(){
        return this._filter;
    }
    public void setFilter(String filter){
        this._filter = filter;
    }

    public String getStreet(){
        return this._street;
    }
    public void setStreet(String street){
        this._street = street;
    }

    public String getCity(){
        return this._city;
    }
    public void setCity(String city){
        this._city = city;
    }

    /**
     * state is the first sort key when getAllFavorites orders rows, compared as text.
     */
    public String getState(){
        return this._state;
    }
    public void setState(String state){
        this._state = state;
    }

    public String getZip(){
        return this._zip;
    }
    public void setZip(String zip){
        this._zip = zip;
    }

    /**
     * extras is read from cursor index 14, the last column.
     */
    public String getExtras(){
        return this._extras;
    }
    public void setExtras(String extras){
        this._extras = extras;
    }

}
