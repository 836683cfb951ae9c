/*
 * Adds a package-visible OnlineInfo course list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseOnlineInfo extends BaseResponse{
    List<OnlineInfo> course;

    public List<OnlineInfo> getCourse() {
        return course;
    }

    public void setCourse(List<OnlineInfo> course) {
        this.course = course;
    }
}
