/*
 * Looks up a song on Kugou's mobile endpoints and fills a Music with its details. search calls
 * searchSong, strips the JSONP wrapper and takes the first hit. It then uses that hit's hash to
 * fetch the play URL and length, and finally the lyrics and singer image. Every request shares one
 * Http instance, and any exception along the way makes search return null.
 */
package com.talnonex.app;

import com.talnonex.music.http.Http;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class KugouMusicApi {

  private static String createKrcUrl(String fileName,String hash,int timelength)throws Exception
  {
    // timelength is in seconds and is sent multiplied by 1000. The random d value makes each URL
    // different.
    return "http://m.kugou.com/app/i/krc.php?cmd=100&keyword=" + URLEncoder.encode(fileName, "UTF-8")
      + "&hash="+hash+"&timelength=" + timelength * 1000 + "&d=" + Math.random();
  }

  private static String getIcon(Http http,String singerName)throws Exception
  {
    String info=new String(http.get("http://m.kugou.com/app/i/getSingerHead_new.php?singerName=" 
        + URLEncoder.encode(singerName, "UTF-8")
        + "&size=400", true, 5000, 10000));

    return new JSONObject(info).getString("url");
  }

  private static String getKrc(Http http,String fileName,String hash,int timelength)throws Exception
  {
    return new String(http.get("http://m.kugou.com/app/i/krc.php?cmd=100&keyword="+URLEncoder.encode(fileName, "UTF-8")+"&hash="+hash+"&timelength="+timelength*1000+"&d="+Math.random(),true,5000,10000,"http://m.kugou.com/search/index"));
  }

  private static String getSongInfo(Http http,String hash)throws Exception
  {
    return new String(http.get("http://m.kugou.com/app/i/getSongInfo.php?cmd=playInfo&hash=" 
        + hash, true, 5000, 10000, "http://m.kugou.com/search/index"));
  }

  public static Music search(String name)
  {
    Http http=new Http();
    Music rt=new Music();
    try{
    JSONObject json=new JSONObject(searchSong(http,name));
    JSONArray array=json.getJSONObject("data").getJSONArray("info");
    // Only the first entry is read. If the list is empty, the fields stay null and the later
    // requests run with null values.
    for(int x=0;x<1&&x<array.length();x++){
    JSONObject info=array.getJSONObject(x);

    rt.fileName=info.getString("filename");
    rt.songName=info.getString("songname");
    rt.singerName=info.getString("singername");
    // optString returns an empty string when "320hash" is absent, and the plain "hash" is then
    // used instead.
    rt.hash=info.optString("320hash");
    if(rt.hash==null||rt.hash.equals("")){
      rt.hash=info.getString("hash");
    }
    }
    JSONObject info=new JSONObject(getSongInfo(http,rt.hash));
    rt.src=info.getString("url");
    rt.timeLength=info.getInt("timeLength");
    rt.krcUrl=createKrcUrl(rt.fileName,rt.hash,rt.timeLength);
    rt.krc=getKrc(http,rt.fileName,rt.hash,rt.timeLength);
    rt.icon=getIcon(http,rt.singerName);
    }catch(Exception e){
      rt=null;
    }
    return rt;
  }

  private static String searchSong(Http http,String name)throws Exception
  {
    String url="http://mobilecdn.kugou.com/api/v3/search/song?format=jsonp&keyword=" 
      + URLEncoder.encode(name,"UTF-8")
      + "&page=1&pagesize=30&showtype=1&callback=kgJSONP" 
      + Math.abs(new Random().nextInt());
    String result=new String(http.get(url, true, 5000, 10000, "http://m.kugou.com/search/index"));
    // The greedy group keeps everything between the first "(" and the last ")", so
    // "kgJSONP42({...})" becomes "{...}".
    result=result.replaceAll(".*?\\((.*)\\)","$1");
    return result;
  }
}
