/*
 * A shared cached thread pool that reuses idle threads for background work.
 */
package com.mitavio.testsuite.ui;

import java.util.concurrent.ExecutorService;

public class Executors {
    public static final ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();
}
