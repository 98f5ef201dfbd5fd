package com.mitavio.testsuite.ui;

/** The failure one network check logged for the report; code 0 while the check passes. */
public class ReportLog {
    public int code;
    public String message;

    public static void log(int code, String message, ReportLog check) {
        DebugConfig.error(code + " " + message);
        check.code = code;
        check.message = message;
    }
}
