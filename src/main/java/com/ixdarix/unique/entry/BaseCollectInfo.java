/*
 * Adds a package-visible CollectInfo course list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseCollectInfo extends BaseResponse{
    List<CollectInfo> course;

    public List<CollectInfo> getCourse() {
        return course;
    }
    public void setCourse(List<CollectInfo> course) {
        this.course = course;
    }
}
