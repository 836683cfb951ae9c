/*
 * Adds a ClasshourInfo list to BaseResponse; the getter returns the same reference the setter
 * stored, null until set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseClassHourInfo extends BaseResponse{
    private List<ClasshourInfo> classhour;

    public List<ClasshourInfo> getClasshour() {
        return classhour;
    }

    public void setClasshour(List<ClasshourInfo> classhour) {
        this.classhour = classhour;
    }
}
