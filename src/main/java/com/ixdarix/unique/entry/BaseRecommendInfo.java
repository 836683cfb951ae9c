/*
 * Adds a package-visible RecommendInfo course list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseRecommendInfo extends BaseResponse{
    List<RecommendInfo> course;

    public List<RecommendInfo> getCourse() {
        return course;
    }

    public void setCourse(List<RecommendInfo> course) {
        this.course = course;
    }
}
