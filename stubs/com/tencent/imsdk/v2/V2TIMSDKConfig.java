package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMSDKConfig (native SDK): the app passes the defaults, and the
 * in-process V2TIMManager reads nothing from it.
 */
public class V2TIMSDKConfig {
}
