/*
 * Searches QQ Music and turns the first hit into a QQMusic, or returns null. search fetches JSON
 * through searchSong and splits the hit's pipe-separated "f" field. It then builds the detail and
 * stream URLs from the song id. The cover URL is found by get302, which makes one request without
 * following redirects and reads where it points.
 */
package com.talnonex.app;

import android.util.Log;

import com.talnonex.music.http.Http;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class QQMusicApi {
	/**
	 * Returns the Location of a 302 response. The input URL comes back unchanged on any other
	 * status or after an I/O error.
	 */
	private static String get302(String url) {
		final DefaultHttpClient client = new DefaultHttpClient();
		// Refusing every redirect keeps the 302 response itself, so its Location header can be
		// read instead of the client fetching the image.
		client.setRedirectHandler(new DefaultRedirectHandler() {
			@Override
			public boolean isRedirectRequested(HttpResponse response,
					HttpContext context) {
				return false;
			}

			@Override
			public URI getLocationURI(HttpResponse response,
					HttpContext context) throws ProtocolException {
				return super.getLocationURI(response, context);
			}
		});
		HttpGet httpget = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
				Header locationHeader = response.getFirstHeader("Location");
				url = locationHeader.getValue();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down on every path because each call creates its own
			// client.
			client.getConnectionManager().shutdown();
		}
		return url;
	}

	public static QQMusic search(String name) {
		Http http = new Http();
		QQMusic rt = new QQMusic();
		try {
			String result = searchSong(http, name);
			Log.i("Music", result);
			JSONObject json = new JSONObject(result);
			// A missing "code" counts as -1, so only an explicit 0 is treated as success.
			if (json.optInt("code", -1) == 0) {
				JSONArray array = json.getJSONObject("data")
						.getJSONObject("song").getJSONArray("list");
				if (array.length() > 0) {
					JSONObject info = array.getJSONObject(0);
					// The pipe is escaped because split takes a regex. Field 0 is the id, 1 the
					// album and 3 the author, and field 2 is not used.
					String[] fields = info.getString("f").split("\\|");
					rt.id = Long.parseLong(fields[0]);
					rt.album = fields[1];
					rt.author = fields[3];
					rt.detail = "http://y.qq.com/portal/song/" + rt.id + ".html";
					rt.front = get302("http://s.plcloud.music.qq.com/fcgi-bin/fcg_download_picture_by_song_id?size=300&songid=" + rt.id);
					// This uses two separate clock reads. At 1,000,000,000,000 ms it gives
					// "1000000000-999186065", since (1,000,000,000,000 − 813,934,592) / 1000
					// truncates to 999,186,065.
					rt.seq = (System.currentTimeMillis() / 1000) + "-"
							+ ((System.currentTimeMillis() - 813934592L) / 1000);
					rt.title = info.getString("fsong");
					rt.url = "http://ws.stream.qqmusic.qq.com/" + rt.id
							+ ".m4a?fromtag=46";
					rt.mv = info.getString("mv");
					return rt;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String searchSong(Http http, String name) throws Exception {
		// Only the search term varies. It is URL-encoded as UTF-8 and appended last as w.
		String url = "http://s.music.qq.com/fcgi-bin/music_search_new_platform"
				+ "?t=0"
				+ "&n=1"
				+ "&aggr=1"
				+ "&cr=1"
				+ "&loginUin=0"
				+ "&format=json"
				+ "&inCharset=GB2312"
				+ "&outCharset=utf-8"
				+ "&notice=0"
				+ "&platform=jqminiframe.json"
				+ "&needNewCode=0"
				+ "&p=1"
				+ "&catZhida=0"
				+ "&remoteplace=sizer.newclient.next_song"
				+ "&w="
				+ URLEncoder.encode(name, "UTF-8");
		return new String(http.get(url, true, 5000, 10000));
	}
}
