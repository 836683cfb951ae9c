/*
 * A holder for one course from the local XML list. Every field has a setter, but only courseName
 * can be read back through this class.
 */
package com.ixdarix.unique.entry;

/**
 * A course read from the local XML course list.
 */
public class MyCourseBean {
    private String course;
    private String courseName;
    private String price;
    private String people;
    private String pictureURL;
    private String teacherName;

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
