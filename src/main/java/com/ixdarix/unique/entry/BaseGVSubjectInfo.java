/*
 * Adds a package-visible GVSubjectInfo subject list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseGVSubjectInfo extends BaseResponse{
    List<GVSubjectInfo> subject;

    public List<GVSubjectInfo> getSubject() {
        return subject;
    }

    public void setSubject(List<GVSubjectInfo> subject) {
        this.subject = subject;
    }
}
