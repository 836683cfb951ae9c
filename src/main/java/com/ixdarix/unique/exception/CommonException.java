/*
 * Checked exception that carries a string error code alongside a description, read back through
 * getErrcode and getErrorDes. The code starts as an empty string and the description as null, and
 * only the string constructors fill them.
 */
package com.ixdarix.unique.exception;

/**
 * <自定义异常处理>   
 *
 */
@SuppressWarnings("serial")
public class CommonException extends Exception {
    
    private static final String TAG = "CommonException";
    private static final long serialVersionUID = 1L;
    // 错误码
    private String mstrErrCode = "";
    // 错误描述
    private String mErrDesc = null;
    
   
    public CommonException(int resId)
    {
        super("");
    }
    
    public CommonException(String detailMessage)
    {
        super(detailMessage);
        this.mErrDesc = detailMessage;
    }
    
    /**
     * The message goes both to Exception and to the description; the code is held only here.
     */
    public CommonException(String strcode, String detailMessage)
    {
        super(detailMessage);
        this.mstrErrCode = strcode;
        this.mErrDesc = detailMessage;
    }
    

    
    /**
     * 获取错误描述
     * 
     * @return 错误描述
     */
    public String getErrorDes()
    {
        return this.mErrDesc;
    }
    
    /**
     * 获取错误码
     * 
     * @return 错误码
     */
    public String getErrcode()
    {
        return this.mstrErrCode;
    }

}
