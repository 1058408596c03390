package com.cylalix.card;

/**
 * 返回结果
 */
enum ResultCode {
    ERR_OK,   //操作成功
    ERR_HTTP, //HTTP连接错误
    ERR_JSON, //Json解析错误
    /**
     * Initial value of AccessTokenResult.result before any parsing.
     */
    ERR_OTHER
}
