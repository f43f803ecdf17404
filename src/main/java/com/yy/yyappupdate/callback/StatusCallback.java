package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.info.ErrorInfo;

/**
 * Receives each status change together with its ErrorInfo details.
 */
public interface StatusCallback {


    /**
     * 状态变化时的回调
     *
     * @param status 状态
     * @param result 状态附带的信息
     */
    void onStatus(int status, ErrorInfo result);
}
