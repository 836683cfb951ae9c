/*
 * Requests payment signing data for an order. getData packs order number, body and total fee into
 * a map, sends it as a GET with the headers from HeaderParamsManger, and parses the reply into
 * ResponseWeixinSign. It throws CommonException on a non-zero result. Unlike the other request
 * classes it logs nothing.
 */
package com.ixdarix.unique.business;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.ResponseWeixinSign;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class GetWeiXinSign {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public GetWeiXinSign(Context context) {
        this.mContext = context;
    }

    public ResponseWeixinSign getData(String ordno, String body, String totalFee) throws CNetHelperException, CommonException {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        // String.valueOf on a null argument yields the text "null" rather than a null map value,
        // while body is put as given.
        aParamMap.put("ordno", String.valueOf(ordno));
        aParamMap.put("body", body);
        aParamMap.put("totalFee", String.valueOf(totalFee));
        if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE) {
            throw new CNetHelperException(-1, "网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        // This sends a GET rather than a POST, with the agent, app code and sp headers attached;
        // the map was built before the connectivity check.
        String strResult = mHttpBase.doGetData(mContext, getWeiXinSignURL(), aParamMap, HeaderParamsManger.getHeaderMap(mContext));
        Gson gson = new Gson();
        ResponseWeixinSign aRespInfo = gson.fromJson(strResult, ResponseWeixinSign.class);
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;
    }

    private String getWeiXinSignURL() {
    	return ServerURL.URL_GET_WEIXIN_SIGN;
    }

}
