package com.yy.pushsvc.report;

import android.content.Context;

import com.yy.pushsvc.util.PushLog;

import java.util.Set;

/** Records which vendor token types this start registers for. */
public class TokenRegisterState {
    private static final TokenRegisterState INSTANCE = new TokenRegisterState();

    public static TokenRegisterState getInstance() {
        return INSTANCE;
    }

    public void doStateCheck(Set<String> tokenTypes, Context context) {
        PushReporter.getInstance().reportEvent("tokenRegisterState", String.valueOf(tokenTypes));
        PushLog.inst().log("TokenRegisterState.doStateCheck " + tokenTypes);
    }
}
