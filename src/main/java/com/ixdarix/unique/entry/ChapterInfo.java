package com.ixdarix.unique.entry;

import java.util.List;

/**
 * One chapter of a course with its class hours.
 */
public class ChapterInfo {
    private String name;
    private List<ClasshourInfo> classhour;

    public String getName() {
        return name;
    }

    public List<ClasshourInfo> getClasshour() {
        return classhour;
    }
}
