// Stand-in for the ad SDK's scene (outside code): the named place in the app where an ad is shown.
package com.mitavio.sdk.utils.model;

public class Scene {
    private final String n;

    public Scene(String n) {
        this.n = n == null ? "" : n;
    }

    public String getN() {
        return n;
    }

    @Override
    public String toString() {
        return "Scene{n='" + n + "'}";
    }
}
