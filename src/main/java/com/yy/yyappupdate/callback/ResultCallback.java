package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.info.FileInfo;

/**
 * Reports a result code together with the resulting file info.
 */
public interface ResultCallback {

    /**
     * success or fail callback
     *
     * @param resultCode 返回码
     * @param result     结果
     */
    void onResult(int resultCode, FileInfo result);

}
