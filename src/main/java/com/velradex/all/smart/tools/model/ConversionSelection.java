package com.velradex.all.smart.tools.model;

/**
 * The "from" and "to" unit ids chosen in one category. A negative id means none chosen yet.
 */
public class ConversionSelection {
    private int fromId;
    private int toId;

    public ConversionSelection(int fromId, int toId) {
        this.fromId = fromId;
        this.toId = toId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }
}
