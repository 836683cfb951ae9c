package com.ixdarix.unique.entry;

/**
 * One comment on a course: who wrote it, when, and the text.
 */
public class ReviewInfo {
    private String commentID;
    private String username;
    private String date;
    private String comment;

    public String getCommentID() {
        return commentID;
    }

    public String getUsername() {
        return username;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }
}
