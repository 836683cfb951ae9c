/*
 * Holds one class-hour record as five private strings with plain getters and setters. Every field
 * starts null, and each setter stores its value as given, so no format is checked on the video URL
 * or either date string.
 */
package com.ixdarix.unique.entry;

public class ClasshourInfo {
    private String classhourname;
    private String videourl;
    private String classhourid;
    /**
     * Both uploaddate and date stay raw strings; nothing here parses, compares or orders them.
     */
    private String uploaddate;
    private String date;

    public String getClasshourname() {
        return classhourname;
    }

    public void setClasshourname(String classhourname) {
        this.classhourname = classhourname;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getClasshourid() {
        return classhourid;
    }

    public void setClasshourid(String classhourid) {
        this.classhourid = classhourid;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
