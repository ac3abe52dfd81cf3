package com.talnonex.music.http;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class Http {
	private Cookie cookies = new Cookie();
	
	public byte[] get(String url,boolean cookie,int connectTimeout,int readTimeout) throws Exception{
		return get(url, cookie, connectTimeout, readTimeout, null);
	}
	
	/**
	 * Timeouts are in milliseconds. With cookie true, the cookies held are sent and each Set-Cookie
	 * of the answer is kept for the next request. An error status throws.
	 */
	public byte[] get(String url,boolean cookie,int connectTimeout,int readTimeout,String referer) throws Exception{
		// spaces and non-ASCII characters are percent-encoded; what is encoded already stays
		String ascii = URI.create(url.replaceAll(" ", "%20")).toASCIIString();
		HttpURLConnection connection = (HttpURLConnection) new URL(ascii).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		if(referer != null){
			connection.setRequestProperty("Referer", referer);
		}
		if(cookie && !cookies.toString().equals("")){
			connection.setRequestProperty("Cookie", cookies.toString());
		}
		try{
			InputStream in = connection.getInputStream();
			if(cookie){
				for(int i = 1; connection.getHeaderFieldKey(i) != null; i++){
					if(connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")){
						cookies.addCookie(connection.getHeaderField(i));
					}
				}
			}
			return in.readAllBytes();
		}finally{
			connection.disconnect();
		}
	}
}
