package com.ixdarix.unique.entry;

/**
 * One course the user is studying (has bought).
 */
public class StudyInfo {
    private int courseid;
    private String courseName;
    private String teacherName;
    private String price;
    private String people;
    private String PictureURL;
    private String videourl;

    public int getCourseid() {
        return courseid;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPrice() {
        return price;
    }

    public String getPeople() {
        return people;
    }

    public String getPictureURL() {
        return PictureURL;
    }

    public String getVideourl() {
        return videourl;
    }
}
