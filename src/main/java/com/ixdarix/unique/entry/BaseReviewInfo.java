/*
 * Adds a package-visible ReviewInfo comment list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseReviewInfo extends BaseResponse{
    List<ReviewInfo> comment;

    public List<ReviewInfo> getComment() {
        return comment;
    }

    public void setComment(List<ReviewInfo> comment) {
        this.comment = comment;
    }
}
