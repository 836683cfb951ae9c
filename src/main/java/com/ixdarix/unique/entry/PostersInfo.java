package com.ixdarix.unique.entry;

/**
 * One banner poster of the home tab.
 */
public class PostersInfo {
    private String imagepath;

    public String getImagepath() {
        return imagepath;
    }
}
