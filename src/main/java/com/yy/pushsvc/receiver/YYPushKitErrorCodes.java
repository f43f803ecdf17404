package com.yy.pushsvc.receiver;

public enum YYPushKitErrorCodes {
    SUCCESS,
    ERROR
}
