package com.ixdarix.unique.entry;

/**
 * One subject cell of a grade's course screen; the screen adds the "全部" cell itself.
 */
public class GVSubjectInfo {
    private int subjectid;
    private String subjectname;

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }
}
