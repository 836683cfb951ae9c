package com.ixdarix.unique.entry;

/**
 * The answer to a placed order: its order number.
 */
public class ResponseOrede extends BaseResponse {
    private String ordNo;

    public String getOrdNo() {
        return ordNo;
    }
}
