package com.yy.permission.sdk.permissionguide;

/**
 * Declares no fields or methods, so it carries no state or behaviour.
 */
public class GuideStub {
}
