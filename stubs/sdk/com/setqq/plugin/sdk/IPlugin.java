// Stand-in for the chat-robot host app's plug-in SDK, which no registry serves: called members only.
package com.setqq.plugin.sdk;

import android.content.Context;

import com.talnonex.aidl.PluginMsg;

public interface IPlugin {

	void onLoad(Context context, API api);

	void onMessageHandler(PluginMsg msg);
}
