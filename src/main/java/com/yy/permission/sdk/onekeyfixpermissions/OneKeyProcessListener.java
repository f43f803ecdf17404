package com.yy.permission.sdk.onekeyfixpermissions;

/**
 * A party following a one-key repair; the repair moves through the states below.
 */
public interface OneKeyProcessListener {

    enum RepairState {
        ANALYSING, MANUALLY, ALLSUCCESS
    }
}
