package com.ixdarix.unique.entry;

/**
 * The answer of a login or third-party registration: the user.
 */
public class UserResponse extends BaseResponse {
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
