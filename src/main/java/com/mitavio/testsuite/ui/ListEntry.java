package com.mitavio.testsuite.ui;

/**
 * A row of the home or Ad Inspector list; the type picks the row's view holder.
 */
public interface ListEntry {
    int getType();
}
