package com.ixdarix.unique.entry;

import java.util.List;

/**
 * The chapters of a course.
 */
public class BaseChapterInfo extends BaseResponse {
    private List<ChapterInfo> chapter;

    public List<ChapterInfo> getChapter() {
        return chapter;
    }
}
