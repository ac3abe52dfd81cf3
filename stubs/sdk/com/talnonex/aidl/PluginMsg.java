// Stand-in for the chat-robot host app's plug-in SDK, which no registry serves: called members only.
package com.talnonex.aidl;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message: the text it came with, and the reply parts (type "msg", "json" or "xml", and
 * value) in the order added.
 */
public class PluginMsg {

	private String textMsg;
	private final List<String[]> msgs = new ArrayList<String[]>();

	public PluginMsg(String textMsg) {
		this.textMsg = textMsg;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public void clearMsg() {
		textMsg = "";
		msgs.clear();
	}

	public void addMsg(String type, String value) {
		msgs.add(new String[] { type, value });
	}

	public List<String[]> getMsgs() {
		return msgs;
	}
}
