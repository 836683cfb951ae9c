/*
 * Holds one search-result course entry: the usual course fields, plus classhoursize, saleState and
 * a private size, each with a getter and setter. Public fields and accessors read and write the
 * same storage. Compared with OnlineInfo it adds classhoursize, saleState and size. It is the
 * element type of the course list in BaseSearchInfo.
 */
package com.ixdarix.unique.entry;

public class SearchInfo {

    /**
     * This one declaration creates two public String fields, SerialState and classhoursize, and
     * both start null.
     */
    public String SerialState,classhoursize;
    public String price;
    /**
     * saleState is an int, so it reads 0 until set, while the string fields read null.
     */
    public int saleState;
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
    /**
     * This reads the private size field declared just below; inside a method, Java allows use of a
     * field declared later.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
    /**
     * size and classhoursize are separate fields, so setting one leaves the other unchanged.
     */
    private String size;
    public String getClasshoursize() {
        return classhoursize;
    }

    public void setClasshoursize(String classhoursize) {
        this.classhoursize = classhoursize;
    }
    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }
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
     * Only the case differs between the parameter and the field, so no this qualifier is needed
     * here.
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
     * Private, unlike most fields here, so videourl is reached only through its two accessors.
     */
    private String videourl;

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
