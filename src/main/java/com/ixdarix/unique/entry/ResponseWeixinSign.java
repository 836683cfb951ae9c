package com.ixdarix.unique.entry;

/**
 * The WeChat pay data of an order.
 */
public class ResponseWeixinSign extends BaseResponse {
    private String noncestr;
    private String prepayid;

    public String getNoncestr() {
        return noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }
}
