package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.info.ProgressInfo;

/**
 * Listener for one update run: onProgress reports bytes so far against file size; onFinish and
 * onFail report how the run ended.
 */
public interface ProgressCallback {

    /**
     * 进度变化
     *
     * @param progress 当前进度
     * @param total    文件大小
     */
    void onProgress(long progress, long total);

    /**
     * 更新配置下载结果
     *
     * @param result 901 when the config was read, 1 when it could not be fetched, 2 when it could
     *               not be parsed
     * @param apkUrl 更新包地址, null on failure
     */
    void onConfigResult(int result, String apkUrl);

    /**
     * 升级完成
     *
     * @param isHasNewVersion 是否存在新版本
     * @param resultCode      结果码
     * @param info            进度详情
     */
    void onFinish(boolean isHasNewVersion, int resultCode, ProgressInfo info);

    /**
     * 升级失败
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onFail(int errorCode, String msg);
}
