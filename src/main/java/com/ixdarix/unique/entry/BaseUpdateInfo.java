/*
 * Adds a package-visible UpdateInfo course list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseUpdateInfo extends BaseResponse{
    List<UpdateInfo> course;

    public List<UpdateInfo> getCourse() {
        return course;
    }
    public void setCourse(List<UpdateInfo> course) {
        this.course = course;
    }

}
