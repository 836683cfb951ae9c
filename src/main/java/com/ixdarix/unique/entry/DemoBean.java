/*
 * Carries course-style fields plus a title and a removable flag. Most fields are public and also
 * have getters and setters that read and write the same storage, so a direct write and a setter
 * call have the same effect. The no-argument constructor leaves title null and canRemove true; int
 * fields start at 0 and the other strings at null.
 */
package com.ixdarix.unique.entry;

public class DemoBean {
	public DemoBean() {
	}
	/**
	 * Field initializers run before this body, so the canRemove passed in replaces the default
	 * true, including when it is false.
	 */
	public DemoBean(String title, boolean canRemove) {
		this.title = title;
		this.canRemove = canRemove;
	}

	private String title;
	/**
	 * Objects built with the no-argument constructor keep this default of true.
	 */
	private boolean canRemove = true;
	public String SerialState;
	public int subjectID;
	public String courseName;

	public int state;
	public int courseid;
	public int gradeID;
	public String PictureURL;
	public String courseDetail;
	public int priceState;
	public String people;
	public String price;
	public String teacherID;
	public String teacherName;
	/**
	 * Unlike the public fields above it, videourl is private and reachable only through
	 * getVideourl and setVideourl.
	 */
	private String videourl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCanRemove() {
		return canRemove;
	}

	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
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
	 * The parameter differs from the field only in letter case, so the bare assignment writes the
	 * field without needing this.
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

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
