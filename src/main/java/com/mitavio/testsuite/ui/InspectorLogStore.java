package com.mitavio.testsuite.ui;

/** The Ad Inspector's cache under its other name: it is LogRepository.LogCache. */
public class InspectorLogStore {
    public static class Holder {
        public static final LogRepository.LogCache INSTANCE = LogRepository.LogCache.INSTANCE;
    }
}
