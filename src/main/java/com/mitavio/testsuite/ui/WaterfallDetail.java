package com.mitavio.testsuite.ui;

import java.util.Map;

/** The conditions a waterfall ran under: its rule and the app's user id and custom tags at that time. */
public class WaterfallDetail {
    public String ruleName;
    public String userId;
    public Map<String, Object> tags;
}
