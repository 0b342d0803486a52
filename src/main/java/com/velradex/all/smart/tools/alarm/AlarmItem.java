package com.velradex.all.smart.tools.alarm;

/**
 * One row of the alarm editor: a title, the summary shown under it, the options a list row
 * offers and the value the row edits.
 */
public class AlarmItem {

    public enum ItemKey {
        ALARM_ACTIVE, ALARM_NAME, ALARM_TIME, ALARM_REPEAT, ALARM_TONE, ALARM_VIBRATE
    }

    public enum ItemType {
        BOOLEAN, STRING, TIME, LIST, MULTIPLE_LIST
    }

    private final ItemKey key;
    private final String title;
    private final String summary;
    private final String[] options;
    private Object value;
    private final ItemType type;

    public AlarmItem(ItemKey key, String title, String summary, String[] options, Object value, ItemType type) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.options = options;
        this.value = value;
        this.type = type;
    }

    public ItemKey getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getOptions() {
        return options;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ItemType getType() {
        return type;
    }
}
