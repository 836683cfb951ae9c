/*
 * Adds a package-visible SearchInfo course list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseSearchInfo extends BaseResponse{
    List<SearchInfo> course;

    public List<SearchInfo> getCourse() {
        return course;
    }
    public void setCourse(List<SearchInfo> course) {
        this.course = course;
    }
}
