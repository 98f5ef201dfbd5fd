package com.mitavio.testsuite.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Header names to their values, in insertion order. */
public class HttpHeaders {
    public final Map<String, List<String>> values = new LinkedHashMap<>();

    /** Adds a value beside any the name already has. */
    public void put(String name, String value) {
        List<String> list = values.get(name);
        if (list == null) {
            list = new ArrayList<>();
            values.put(name, list);
        }
        list.add(value);
    }

    /** Replaces all values of the name with this one. */
    public void set(String name, String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        values.put(name, list);
    }

    /** One line per name, its values joined by commas. */
    public static Map<String, String> toMap(HttpHeaders headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : headers.values.entrySet()) {
            map.put(e.getKey(), TextUtils.join(",", e.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
