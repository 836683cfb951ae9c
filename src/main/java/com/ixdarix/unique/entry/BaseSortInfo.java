/*
 * Adds a package-visible SortInfo subject list to BaseResponse, kept by reference, null until set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseSortInfo extends BaseResponse{
    List<SortInfo> subject;

    public List<SortInfo> getSubject() {
        return subject;
    }

    public void setSubject(List<SortInfo> subject) {
        this.subject = subject;
    }
}
