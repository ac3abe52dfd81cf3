/*
 * Runs Http.get against a local JDK HttpServer that answers with the Cookie and Referer headers
 * and the query it got. Each test can thus see what was sent: cookies carried from one answer to
 * the next request, URL encoding of the address, and that an error status throws.
 */
package com.talnonex.music.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpTest {
  private static HttpServer server;
  private static String base;

  /** Answers with the Cookie and Referer it got and its query; sets a cookie; 404 off "/echo". */
  @BeforeClass
  public static void startServer() throws IOException {
    // Port 0 takes any free port; base is built from the port actually bound, once the server has
    // started.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = (exchange.getRequestHeaders().getFirst("Cookie") + "|"
          + exchange.getRequestHeaders().getFirst("Referer") + "|"
          + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
      // Every answer sets this cookie, so the request after any cookie-enabled request has it to
      // send.
      exchange.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
      // Only the /echo path gets 200; every other path gets 404, which the error test relies on.
      exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  private static String get(Http http, String url, boolean cookie, String referer) throws Exception {
    return new String(http.get(url, cookie, 5000, 10000, referer), StandardCharsets.UTF_8);
  }

  @Test
  public void cookiesOfOneAnswerGoWithTheNextRequestWhenAsked() throws Exception {
    Http http = new Http();
    // The first request has no cookies held yet, so no Cookie header goes out, and getFirst gives
    // null, printed as "null".
    assertEquals("null|null|a=1", new String(http.get(base + "/echo?a=1", true, 5000, 10000), StandardCharsets.UTF_8));
    // "sid=42;" is how the Cookie object writes the pair kept from the first answer.
    assertEquals("sid=42;|http://m.kugou.com/search/index|a=2",
        get(http, base + "/echo?a=2", true, "http://m.kugou.com/search/index"));
    // With cookie false nothing is sent, even though the same Http still holds sid=42.
    assertEquals("null|null|a=3", get(http, base + "/echo?a=3", false, null));
  }

  @Test
  public void spacesAndChineseAreEncodedAndEncodedTextIsNot() throws Exception {
    // getQuery decodes the query, so both the raw space and Chinese text and the percent-encoded
    // character arrive as text. The encoded part would arrive as "%E6..." had it been encoded a
    // second time.
    assertEquals("null|null|keyword=林 - 晴空&w=晴",
        get(new Http(), base + "/echo?keyword=林 - 晴空&w=%E6%99%B4", false, null));
  }

  @Test
  public void errorStatusThrows() throws Exception {
    try {
      // HttpURLConnection throws an IOException from getInputStream on the 404, so fail is never
      // reached.
      new Http().get(base + "/missing", true, 5000, 10000);
      fail();
    } catch (IOException expected) {
    }
  }
}
