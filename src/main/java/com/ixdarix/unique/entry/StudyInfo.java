package com.ixdarix.unique.entry;

/**
 * One course the user is studying (has bought); the server sends it with the same fields as a
 * collected course.
 */
public class StudyInfo extends CollectInfo {
}
