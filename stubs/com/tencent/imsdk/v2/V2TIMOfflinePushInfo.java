package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMOfflinePushInfo (native SDK): only the type of
 * V2TIMMessageManager.sendMessage's push argument, which the app passes as null; there is no
 * offline push in-process.
 */
public class V2TIMOfflinePushInfo {
}
