/*
 * Checks a phone number entered by the user: it shows a toast and returns false when the number is
 * empty or fails the pattern, and returns true without a toast when it matches.
 */
package com.ixdarix.unique.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class PhoneUtil {

    /**
     * 检验手机号码是否正确
     * 
     * @param phoneNum
     * @param context
     * @return
     */
    public static boolean isPhoneNum(String phoneNum, Context context) {
        String telRegex = "\\d{}|[]\\d{}|[]\\d{}|[]\\d{}|[]\\d{}";

        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(context, "输入的电话号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (phoneNum.matches(telRegex)) {
            return true;
        } else {
            Toast.makeText(context, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
