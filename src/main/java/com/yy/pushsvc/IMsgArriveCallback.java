package com.yy.pushsvc;

/** The app's listener for push messages the SDK receives. */
public interface IMsgArriveCallback {
    void onMsgArrived(long msgId, byte[] payload, String channelType, int pushType);
}
