/*
 * Parses a JSON response body into the public fields. A body with access_token fills accessToken
 * and expiresIn and sets result to ERR_OK. Any other outcome sets result to ERR_JSON. The
 * constructor starts result at ERR_OTHER, so reading result before parseFrom runs gives that
 * value.
 */
package com.cylalix.card;

import android.util.Log;

import org.json.JSONObject;

import com.cylalix.cz.util.LogUtils;

/**
 * AccessToken resp结果
 */
class AccessTokenResult {
    public ResultCode result;

    public String accessToken;
    public int expiresIn; // accessToken可使用时间
    public int errCode;
    public String errMsg;

    public AccessTokenResult() {
        result = ResultCode.ERR_OTHER;
    }

    public void parseFrom(String content) {
        if (null != content && content.length() > 0) {
            try {
                JSONObject json = new JSONObject(content);
                // Only the presence of access_token picks the success branch; the error branch
                // leaves accessToken and expiresIn unchanged.
                if (json.has("access_token")) // success
                {
                    accessToken = json.getString("access_token");
                    LogUtils.log("MicroMsg.SDKSample.PayActivity.GetAccessTokenResult", "accessToken: ***");
                    expiresIn = json.getInt("expires_in");
                    result = ResultCode.ERR_OK;
                } else // error
                {
                    errCode = json.getInt("errcode");
                    errMsg = json.getString("errmsg");
                    result = ResultCode.ERR_JSON;
                }
            } catch (Exception e) {
                // A body that is not a JSON object, or one missing a read key, ends here; fields
                // assigned before the exception keep their values.
                result = ResultCode.ERR_JSON;
            }
        } else {
            Log.e("MicroMsg.SDKSample.PayActivity.GetAccessTokenResult", "parseFrom fail, content is null");
            result = ResultCode.ERR_JSON;
        }
    }
}
