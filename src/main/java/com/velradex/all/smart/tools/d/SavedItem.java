package com.velradex.all.smart.tools.d;

/**
 * SavedItem is a wrapper class that stores
 * resource and text of a saved item
 */
public class SavedItem {

    /**
     * Filled from the row's _id by ItemDatabaseHelper.getAllItems. No getter reads it here.
     */
    private int id;

    /**
     * Resource number of the item
     */
    private int resource;

    /**
     * Text of the item
     */
    private String text;

    /**
     * Position of the item in the list
     */
    private int position;

    /**
     * Favourite is 1 when favourite is true, else 0
     */
    private int favourite;

    /**
     * Used by getAllItems, which then fills each field through the setters.
     */
    SavedItem() {
    }

    /**
     * Model class to store Saved item info
     *
     * @param resource  Resource
     * @param text      Item text
     * @param position  Item position
     * @param favourite Favourite
     */
    public SavedItem(int resource, String text, int position, int favourite) {
        this.resource = resource;
        this.text = text;
        this.position = position;
        this.favourite = favourite;
    }

    /**
     * @return Favourite
     */
    public int getFavourite() {
        // 1 when the item is a favourite, 0 otherwise. The table column defaults to 0.
        return favourite;
    }

    /**
     * @param favourite favourite
     */
    void setFavourite(int favourite) {
        this.favourite = favourite;
    }
    /**
     * @param text Text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return Position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param id Row id
     */
    void setId(int id) {
        this.id = id;
    }

    /**
     * @return Resource
     */
    public int getResource() {
        return resource;
    }

    /**
     * @param position Position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return Text
     */
    public String getText() {
        return text;
    }

    /**
     * @param resource Resource
     */
    public void setResource(int resource) {
        this.resource = resource;
    }
}
