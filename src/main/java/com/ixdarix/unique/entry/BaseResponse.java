package com.ixdarix.unique.entry;

/**
 * Every answer of the server: result 0 is success, otherwise code and desc say why.
 */
public class BaseResponse {
    private int result;
    private String code;
    private String desc;

    public int getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
