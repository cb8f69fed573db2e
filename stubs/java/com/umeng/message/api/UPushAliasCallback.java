// Stand-in for the Umeng push SDK (com.umeng.message.api.UPushAliasCallback): the answer to the alias calls of PushAgent.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
