/*
 * Adds a package-visible LVSubjectInfo course list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseLVSubjectInfo extends BaseResponse{
    List<LVSubjectInfo> course;

    public List<LVSubjectInfo> getCourse() {
        return course;
    }

    public void setCourse(List<LVSubjectInfo> course) {
        this.course = course;
    }
}
