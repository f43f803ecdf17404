// Stand-in for Huawei HMS HuaweiPush. Without HMS a token request answers a failure code.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static final class HuaweiPushApi {
        public static PendingResult getToken(HuaweiApiClient client) {
            return new PendingResult();
        }
    }

    public static class PendingResult {
        public TokenResult await() {
            return new TokenResult(-1);
        }
    }
}
