/*
 * Adds a PostersInfo banner list to BaseResponse, stored by reference and null until set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseBannerInfo extends BaseResponse{
    private List<PostersInfo> banner;

    public List<PostersInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<PostersInfo> banner) {
        this.banner = banner;
    }
}
