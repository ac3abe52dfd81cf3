// Stand-in for the QQ Music and Kugou web servers, which can't be had here: one HTTP server on
// 127.0.0.1 port 80 (stubs/hosts points their names here) that answers the paths the plug-in calls
// from the songs of stubs/catalogue.txt.
package com.talnonex.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class MusicServer {
  // catalogue columns
  static final int ID = 0, NAME = 1, SINGER = 2, ALBUM = 3, MV = 4, HASH = 5, HASH320 = 6, SECONDS = 7, LYRICS = 8;
  private static HttpServer server;
  private static final List<String[]> songs = new ArrayList<>();

  /** Starts the server once for this JVM. */
  public static synchronized void start() throws IOException {
    if (server != null) {
      return;
    }
    for (String line : Files.readAllLines(Paths.get("stubs/catalogue.txt"), StandardCharsets.UTF_8)) {
      if (!line.startsWith("#")) {
        songs.add(line.split("\t", -1));
      }
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    server.createContext("/", MusicServer::answer);
    server.start();
  }

  private static void answer(HttpExchange exchange) throws IOException {
    int status = 200;
    String body = "";
    try {
      Map<String, String> query = new HashMap<>();
      String raw = exchange.getRequestURI().getRawQuery();
      for (String pair : raw == null ? new String[0] : raw.split("&")) {
        String[] kv = pair.split("=", 2);
        query.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
      }
      String path = exchange.getRequestURI().getPath();
      String[] song = null;
      if (path.endsWith("/music_search_new_platform")) {
        JSONArray list = new JSONArray();
        for (String[] s : find(query.get("w"), songs.size())) {
          list.put(new JSONObject().put("f", s[ID] + "|" + s[ALBUM] + "|" + s[NAME] + "|" + s[SINGER])
              .put("fsong", s[NAME]).put("mv", s[MV]));
        }
        body = "{\"code\":0,\"data\":{\"song\":{\"list\":" + list + "}}}";
      } else if (path.endsWith("/fcg_download_picture_by_song_id") && (song = song(ID, query.get("songid"))) != null) {
        status = 302;
        exchange.getResponseHeaders().set("Location",
            "http://s.plcloud.music.qq.com/picture/" + query.get("size") + "/" + song[ID] + ".jpg");
      } else if (path.endsWith("/search/song")) {
        JSONArray info = new JSONArray();
        for (String[] s : find(query.get("keyword"), Integer.parseInt(query.get("pagesize")))) {
          info.put(new JSONObject().put("filename", s[SINGER] + " - " + s[NAME]).put("songname", s[NAME])
              .put("singername", s[SINGER]).put("hash", s[HASH]).put("320hash", s[HASH320]));
        }
        body = query.get("callback") + "({\"data\":{\"info\":" + info + "}})";
      } else if (path.endsWith("/getSongInfo.php")) {
        song = byHash(query.get("hash"));
        body = song == null ? "{\"error\":\"no such hash\"}" : new JSONObject()
            .put("url", "http://m.kugou.com/file/" + query.get("hash") + ".mp3")
            .put("timeLength", Integer.parseInt(song[SECONDS])).toString();
      } else if (path.endsWith("/krc.php") && (song = byHash(query.get("hash"))) != null) {
        body = song[LYRICS].replace("/", "\n");
      } else if (path.endsWith("/getSingerHead_new.php")) {
        body = new JSONObject().put("url", "http://m.kugou.com/singer/" + query.get("size") + "/"
            + URLEncoder.encode(query.get("singerName"), "UTF-8") + ".jpg").toString();
      } else {
        status = 404;
      }
    } catch (Exception e) {
      status = 500;
      body = String.valueOf(e);
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The songs, at most max, whose name or singer contains the keyword; none for an empty one. */
  private static List<String[]> find(String keyword, int max) {
    List<String[]> found = new ArrayList<>();
    for (String[] s : songs) {
      if (keyword != null && !keyword.isEmpty() && found.size() < max
          && (s[NAME].contains(keyword) || s[SINGER].contains(keyword))) {
        found.add(s);
      }
    }
    return found;
  }

  private static String[] byHash(String hash) {
    String[] song = song(HASH, hash);
    return song != null ? song : song(HASH320, hash);
  }

  private static String[] song(int column, String value) {
    for (String[] s : songs) {
      if (!s[column].isEmpty() && s[column].equals(value)) {
        return s;
      }
    }
    return null;
  }
}
