package com.mitavio.testsuite.ui;

/** The network screen as its instance rows see it: their instances and the results of their loads and shows. */
public interface InstanceListener extends LoadCallback {
    GroupInstance getInstance(int position);

    void onShowFailed(int position, String code, String message);
}
