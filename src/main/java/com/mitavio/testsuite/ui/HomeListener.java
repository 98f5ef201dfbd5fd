package com.mitavio.testsuite.ui;

/** Hears a tap on the home summary, with the summary's status. */
public interface HomeListener {
    void onItemClick(TestStatus status);
}
