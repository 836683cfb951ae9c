/*
 * Holds one course entry as thirteen public fields plus a private videourl, each with a getter and
 * setter. The public fields and the accessors share storage, so writing a field directly and
 * calling its setter are interchangeable. It has the same fields and accessors as OnlineInfo,
 * RecommendInfo and UpdateInfo, and it is the element type of the course list in
 * BaseLVSubjectInfo.
 */
package com.ixdarix.unique.entry;

public class LVSubjectInfo {


    /**
     * Int ids and states default to 0 and strings to null, so an unset entry reads the same as one
     * explicitly holding those values.
     */
    public String SerialState;
    public String price;
    public String teacherName;
    public String PictureURL;
    public int priceState;
    public String people;
    public int courseid;
    public String courseDetail;
    public String teacherID;
    public int subjectID;
    public int gradeID;
    public int state;
    public String courseName;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPictureURL() {
        return PictureURL;
    }

    public void setPictureURL(String PictureURL) {
        this.PictureURL = PictureURL;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getPriceState() {
        return priceState;
    }

    public void setPriceState(int priceState) {
        this.priceState = priceState;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getSerialState() {
        return SerialState;
    }

    /**
     * The parameter differs from SerialState only in letter case, so the plain assignment targets
     * the field.
     */
    public void setSerialState(String serialState) {
        SerialState = serialState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }
    /**
     * This field is private, unlike the rest, and it is declared after most methods. Its position
     * does not change access from the accessors.
     */
    private String videourl;

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
