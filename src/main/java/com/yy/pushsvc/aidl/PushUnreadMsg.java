package com.yy.pushsvc.aidl;

/** Unread messages fetched for one channel: the channel type and the JSON array text. */
public class PushUnreadMsg {
    public final String channelType;
    public final String msgs;

    public PushUnreadMsg(String channelType, String msgs) {
        this.channelType = channelType;
        this.msgs = msgs;
    }
}
