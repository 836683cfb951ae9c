/*
 * Holds the signed-in user. userid and phone have getters only, so they keep the values they
 * arrived with. The name, password, sex and phrase id and name can be changed in place through
 * setters.
 */
package com.ixdarix.unique.entry;

/**
 * A signed-in user as the server sends it; the profile screens change some fields locally.
 */
public class UserInfo {
    private String userid;
    private String username;
    private String password;
    private String phone;
    private String sex;
    private String phraseid;
    private String phrasename;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhraseid() {
        return phraseid;
    }

    /**
     * This does not touch phrasename, so callers set both to keep the id and its name matching.
     */
    public void setPhraseid(String phraseid) {
        this.phraseid = phraseid;
    }

    public String getPhrasename() {
        return phrasename;
    }

    public void setPhrasename(String phrasename) {
        this.phrasename = phrasename;
    }
}
