package com.velradex.all.smart.tools.d;

/**
 * ItemInfo is a wrapper class that stores
 * resource, text and position of an item
 */
public class ItemInfo {
    /**
     * Position of the item in the list
     */
    private int position;
    /**
     * Text of the item
     */
    private String text;

    /**
     * Resource number of the item
     */
    private int resource;

    /**
     * With no constructor declared, fields stay 0 or null until set. Unlike SavedItem, it has no
     * favourite flag.
     */
    private int rank;

    public int getPosition() {
        return position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResource() {
        return resource;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public String getText() {
        return text;
    }
    public void setResource(int resource) {
        this.resource = resource;
    }
}
