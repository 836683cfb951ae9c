/*
 * Adds a package-visible StudyInfo course list to BaseResponse, kept by reference and null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseStudyInfo extends BaseResponse{
    List<StudyInfo> course;

    public List<StudyInfo> getCourse() {
        return course;
    }

    public void setCourse(List<StudyInfo> course) {
        this.course = course;
    }
}
