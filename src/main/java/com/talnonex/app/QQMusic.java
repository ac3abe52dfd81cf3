/*
 * Holds one QQ Music search result and renders it in three chat formats. toJson gives a share
 * card, toXml an audio card using url, and toMV a video card built from the mv id.
 * QQMusicApi.search fills all the public fields before they are read here.
 */
package com.talnonex.app;

import org.json.JSONException;
import org.json.JSONObject;

public class QQMusic {
	public long id;
	/**
	 * seq is an already formatted text value, and mv is the video id inserted into the MV page
	 * link.
	 */
	public String album,author,detail,front,seq,title,url,mv;
	
	public String toJson(){
		JSONObject out=new JSONObject();
		JSONObject meta=new JSONObject();
		JSONObject share=new JSONObject();
		JSONObject config=new JSONObject();
		try
		{
			// The album shown is always the fixed text "Xposed", whatever value the album field
			// holds.
			share.put("album","Xposed");
			share.put("author",author);
			share.put("detail",detail);
			share.put("front",front);
			share.put("isHot",true);
			// The numeric id is sent as a string.
			share.put("musicId",id+"");
			share.put("seq",seq);
			share.put("title",title);
			share.put("url",url);

			meta.put("Share",share);

			config.put("autosize",true);
			config.put("forward",1);

			out.put("app","com.tencent.music");
			out.put("desc","音乐");
			out.put("view","Share");
			out.put("ver","0.0.0.1");
			out.put("prompt","[应用]星河音乐");
			out.put("meta",meta);
			out.put("config",config);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return out.toString();
	}
	public String toMV(){
		// The literal "&amp;" separators sit inside an XML attribute; mv is escaped before it goes
		// into that query string.
		return ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><msg serviceID=\"1\" templateID=\"1\" action=\"web\" brief=\"[分享] "+escapeXml(title)+"\" sourceMsgId=\"0\" url=\"http://y.qq.com/w/mv.html?vid="+escapeXml(mv)+"&amp;hostuin=&amp;appshare=android_qq\" flag=\"0\" adverSign=\"0\" multiMsgFlag=\"0\"><item layout=\"2\"><picture cover=\""+escapeXml(front)+"\" w=\"0\" h=\"0\" /><title>"+escapeXml(title)+"</title><summary>"+escapeXml(author)+"</summary></item><source name=\"QQ音乐\" icon=\"http://url.cn/45cTYT8\" url=\"http://url.cn/VuxZ4L\" action=\"app\" a_actionData=\"com.tencent.qqmusic\" i_actionData=\"tencent100497308://\" appid=\"100497308\" /></msg>");
	}
	/**
	 * Unlike toMV, the brief here is prefixed with "[点歌]". The summary shows the author rather
	 * than a length.
	 */
	public String toXml(){
		return ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><msg serviceID='2' templateID='1' action='web' brief='[点歌] "+escapeXml(title)+"' sourcePublicUin=\"\" sourceMsgId=\"0\" url=\"\" flag=\"0\" sType=\"\" adverSign=\"0\" adverKey=\"\"><item layout=\"2\"><audio cover=\""+escapeXml(front)+"\" src=\""+escapeXml(url)+"\" /><title>"+escapeXml(title)+"</title><summary>"+escapeXml(author)+"</summary></item><source name=\"星河音乐\" icon=\"http://i.gtimg.cn/open/app_icon/00/49/73/08/100497308_100_m.png\" url=\"http://web.p.qq.com/qqmpmobile/aio/app.html?id=100497308\" action=\"app\" a_actionData=\"com.tencent.qqmusic\" i_actionData=\"tencent100497308://\" appid=\"100497308\" /></msg>");
	}
	/**
	 * Same escaping as in Music: null becomes "null", and the five XML special characters become
	 * entities.
	 */
	private static String escapeXml(String s){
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
