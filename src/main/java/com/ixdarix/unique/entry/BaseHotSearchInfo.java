/*
 * Adds a package-visible HotSearchInfo search list to BaseResponse, kept by reference, null until
 * set.
 */
package com.ixdarix.unique.entry;

import java.util.List;

public class BaseHotSearchInfo extends BaseResponse{
    List<HotSearchInfo> search;

    public List<HotSearchInfo> getSearch() {
        return search;
    }
    public void setSearch(List<HotSearchInfo> search) {
        this.search = search;
    }
}
