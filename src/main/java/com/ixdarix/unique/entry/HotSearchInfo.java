package com.ixdarix.unique.entry;

/**
 * One hot search word of a grade.
 */
public class HotSearchInfo {
    private String name;

    public String getName() {
        return name;
    }
}
