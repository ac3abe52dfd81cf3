/*
 * Holds one Kugou search result and renders it for chat. toJson builds a music share card, and
 * toString builds an XML audio card. Both read the public fields that KugouMusicApi.search fills
 * in.
 */
package com.talnonex.app;

import org.json.JSONException;
import org.json.JSONObject;

public class Music
{
	public String krcUrl,krc;
	public String hash;
	public String fileName,songName,singerName;
	public String icon;
	public String src;
	public int timeLength;

	/**
	 * musicId and seq are fixed at 0 here. In org.json, putting a null value removes the key, so
	 * null fields are missing from the output rather than written as null. A JSONException is only
	 * printed, and whatever was built so far is returned.
	 */
	public String toJson()
	{
		JSONObject json=new JSONObject();
		JSONObject meta=new JSONObject();
		JSONObject share=new JSONObject();
		JSONObject config=new JSONObject();
		try
		{
			share.put("album",songName);
			share.put("author",singerName);
			share.put("detail",krcUrl);
			share.put("front",icon);
			share.put("isHot",true);
			share.put("musicId",0);
			share.put("seq",0);
			share.put("title",fileName);
			share.put("url",src);

			meta.put("Share",share);

			config.put("autosize",true);
			config.put("forward",1);

			json.put("app","com.tencent.music");
			json.put("desc","音乐");
			json.put("view","Share");
			json.put("ver","0.0.0.1");
			json.put("prompt","[应用]星河音乐");
			json.put("meta",meta);
			json.put("config",config);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public String toString()
	{
		// Every string field goes through escapeXml. timeLength is an int, so it is inserted as-is
		// and shown in seconds.
		return ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><msg serviceID='2' templateID='1' action='web' brief='[点歌] "+escapeXml(songName)+"' sourcePublicUin=\"\" sourceMsgId=\"0\" url=\"\" flag=\"0\" sType=\"\" adverSign=\"0\" adverKey=\"\"><item layout=\"2\"><audio cover=\""+escapeXml(icon)+"\" src=\""+escapeXml(src)+"\" /><title>"+escapeXml(fileName)+"</title><summary>时长:"+timeLength+"秒</summary></item><source name=\"星河音乐\" icon=\"http://i.gtimg.cn/open/app_icon/00/49/73/08/100497308_100_m.png\" url=\"http://web.p.qq.com/qqmpmobile/aio/app.html?id=100497308\" action=\"app\" a_actionData=\"com.tencent.qqmusic\" i_actionData=\"tencent100497308://\" appid=\"100497308\" /></msg>");
	}

	/**
	 * A null input gives the literal text "null". Escaping both quote characters lets the result
	 * go into single- or double-quoted attributes as well as text, e.g. "A&B<'C'" becomes
	 * "A&amp;B&lt;&apos;C&apos;".
	 */
	private static String escapeXml(String s)
	{
		if(s==null){
			return "null";
		}
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
