// Stand-in for the chat-robot host app's plug-in SDK, which no registry serves: called members only.
package com.setqq.plugin.sdk;

import com.talnonex.aidl.PluginMsg;

/**
 * What the host does with a plug-in's reply.
 */
public interface API {

	void send(PluginMsg msg);
}
