package com.mitavio.testsuite.ui;

/** The kinds of Ad Inspector logs a filter can pick, with the tags they match (init by log tag, others by event tag). */
public enum LogType {
    INIT("SDK init", 1),
    CUSTOM_TAGS("Custom tags", 3001, 3003, 3004),
    USER_ID("User ID", 3002),
    WATERFALL("Waterfall", 4001, 4002),
    INVENTORY("Inventory", 2001, 2002);

    public final String label;
    public final int[] tags;

    LogType(String label, int... tags) {
        this.label = label;
        this.tags = tags;
    }
}
