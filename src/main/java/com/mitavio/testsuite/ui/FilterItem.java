package com.mitavio.testsuite.ui;

import java.util.Set;

/** The filter row of a placement's log list: the tags chosen, none for all logs. */
public class FilterItem {
    public Set<Integer> selectedTags;
}
