package com.mitavio.testsuite.ui;

import com.mitavio.sdk.inspector.logs.InstanceLog;

import java.util.List;

/** A run of waterfall instance rows shown together: 1 first run, 2 a later run, 3 the instances never requested. */
public class LogGroup {
    public final int type;
    public boolean success;
    public boolean expanded;
    public List<InstanceLog> logs;

    public LogGroup(int type) {
        this.type = type;
    }
}
