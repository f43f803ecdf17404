/*
 * Carries one update flow: UpdateContext holds the app context and an UpdateConfig whose
 * ServerInfo copies the configuration, and create seeds it with the caller's version codes.
 */
package com.yy.yyappupdate;

import android.content.Context;

public class UpdateRequest {

    public static class RequestState {
        /**
         * Stays -1 until create sets 0; volatile so a status written on one thread is visible to
         * checks on another.
         */
        public volatile int status = -1;
        public UpdateConfig info;
    }

    public static class UpdateContext extends RequestState {
        public UpdateContext(UpdateConfig2 configuration) {
            context = configuration.context;
            info = new UpdateConfig();
            info.serverInfo = new UpdateConfig.ServerInfo(configuration);
        }

        public Context context;
    }

    /**
     * 构造升级检测数据
     */
    static UpdateContext create(long code, long versionCode, UpdateConfig2 configuration) {
        UpdateContext request = new UpdateContext(configuration);
        request.info.fromVersionCode = code;
        request.info.toVersionCode = versionCode;
        request.status = 0;
        return request;
    }


}
