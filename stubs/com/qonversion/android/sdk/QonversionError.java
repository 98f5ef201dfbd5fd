// Stand-in for Qonversion's QonversionError (outside code): why a billing call failed.
package com.qonversion.android.sdk;

public class QonversionError {
    private final String description;

    public QonversionError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "QonversionError(description=" + description + ")";
    }
}
