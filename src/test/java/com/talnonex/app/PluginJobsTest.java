/*
 * Drives Main through its plug-in entry points, as the host does, while MusicServer answers the
 * music requests, and checks the reply to each chat line: song share cards, switching between JSON
 * and XML cards, MV cards that depend on the last request, and the Kugou search on its own. JUnit
 * makes a new instance for each test, so each test starts with a fresh Main and an empty reply
 * list, while the server is started once per JVM.
 */
package com.talnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnonex.aidl.PluginMsg;
import com.talnonex.host.MusicServer;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs, as the host joins them, against the stand-in music server of stubs/host. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
  /**
   * Expected text of the reply when a song request finds nothing.
   */
  private static final String SORRY = "非常抱歉,虽然非常努力的搜索了，但是一无所获。";
  /**
   * Expected text of the reply to "mv" when there is no song from the last request to take the MV
   * from.
   */
  private static final String NO_MV = "非常抱歉，没有找到已经点播歌曲的MV。";
  /**
   * Filled by the callback given to onLoad, one "type: value" string for each reply part.
   */
  private final List<String> replies = new ArrayList<>();
  private final Main main = new Main();

  @Before
  public void load() throws Exception {
    // Later calls return at once because the server field is already set, so every test can call
    // this.
    MusicServer.start();
    main.onLoad(RuntimeEnvironment.getApplication(), msg -> {
      for (String[] part : msg.getMsgs()) {
        replies.add(part[0] + ": " + part[1]);
      }
    });
  }

  /**
   * Sends one chat line and returns its reply; the assertion makes each line give exactly one
   * reply part, so a test fails on no reply or on several.
   */
  private String say(String text) {
    replies.clear();
    main.onMessageHandler(new PluginMsg(text));
    assertEquals(1, replies.size());
    return replies.get(0);
  }

  @Test
  public void songRequestRepliesItsShareCard() throws Exception {
    String reply = say("点歌 晴空");
    assertTrue(reply.startsWith("json: "));
    // Six characters skip the "json: " prefix that load puts before each part.
    JSONObject share = new JSONObject(reply.substring(6)).getJSONObject("meta").getJSONObject("Share");
    assertEquals("晴空", share.getString("title"));
    assertEquals("林小舟", share.getString("author"));
    assertEquals("1001", share.getString("musicId"));
    // The picture path of MusicServer redirects to this address, built from the size and song id
    // it was asked for.
    assertEquals("http://s.plcloud.music.qq.com/picture/300/1001.jpg", share.getString("front"));
  }

  @Test
  public void modeSwitchFlipsBetweenJsonAndXml() {
    // The first switch reports normal mode, so a fresh Main starts in the mode that gives JSON
    // cards.
    assertEquals("msg: 系统已经切换至普通模式", say("模式切换"));
    assertTrue(say("点歌 Paper Boats").startsWith("xml: <?xml"));
    assertEquals("msg: 系统已经切换至应用模式", say("模式切换"));
    assertTrue(say("点歌 Paper Boats").startsWith("json: "));
  }

  @Test
  public void mvCardNeedsASongFoundByTheLastRequest() {
    // A fresh Main has no earlier song, so "mv" alone gives the apology.
    assertEquals("msg: " + NO_MV, say("mv"));
    say("点歌 夜行");
    // The MV card carries its query with "&" escaped as "&amp;", as in XML markup.
    assertTrue(say("mv").contains("vid=v1003&amp;"));
    // An empty keyword gives no songs from MusicServer, and so the same reply as a search with no
    // match.
    assertEquals("msg: " + SORRY, say("点歌 "));
    assertEquals("msg: " + SORRY, say("点歌 没有这首歌"));
    // The failed request replaced the song found earlier, so the MV request fails again.
    assertEquals("msg: " + NO_MV, say("mv"));
  }

  @Test
  public void kugouSearchPrefers320HashAndGivesNullWhenNothingIsFound() throws Exception {
    Music music = KugouMusicApi.search("晴空");
    // The file name is the hash that the song's "320hash" field gives, as the test name says.
    assertEquals("http://m.kugou.com/file/F6A7B8C9D0.mp3", music.src);
    assertEquals(215, music.timeLength);
    assertEquals("风吹过海边\n晴空下的你", music.krc);
    // The timelength parameter is the 215 seconds in milliseconds, 215 × 1000 = 215000.
    assertTrue(music.krcUrl.contains("keyword=%E6%9E%97%E5%B0%8F%E8%88%9F+-+%E6%99%B4%E7%A9%BA&hash=F6A7B8C9D0&timelength=215000&d="));
    assertEquals("http://m.kugou.com/singer/400/%E6%9E%97%E5%B0%8F%E8%88%9F.jpg", music.icon);
    JSONObject share = new JSONObject(music.toJson()).getJSONObject("meta").getJSONObject("Share");
    assertEquals("林小舟 - 晴空", share.getString("title"));
    assertEquals(music.krcUrl, share.getString("detail"));
    assertTrue(music.toString().contains("<title>林小舟 - 晴空</title><summary>时长:215秒</summary>"));

    assertEquals("http://m.kugou.com/file/0B1C2D3E4F.mp3", KugouMusicApi.search("Paper Boats").src);
    // A keyword that matches no song gives null, not a Music with empty fields.
    assertNull(KugouMusicApi.search("没有这首歌"));
  }
}
