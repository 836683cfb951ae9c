package com.ixdarix.unique.entry;

/**
 * One subject of a grade, shown in the home tab's grid.
 */
public class SortInfo {
    private int subjectid;
    private String subjectname;
    private String subjectIconUrl;

    public int getSubjectid() {
        return subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getSubjectIconUrl() {
        return subjectIconUrl;
    }
}
