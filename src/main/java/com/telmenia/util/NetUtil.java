/*
 * Fetches a URL with HttpURLConnection and returns the body as one string, with line breaks
 * dropped because readLine strips them. A socket timeout returns the SOCKET_TIMEOUT sentinel so
 * callers can tell it apart from a body. Other failures return whatever was read so far, which may
 * be empty.
 */
package com.telmenia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class NetUtil {

	public final static String SOCKET_TIMEOUT = "socketTimeout";

	public static String getResource(String url) {
		StringBuilder resultData = new StringBuilder();
		URL urlConnect;
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		try {
			try {
				urlConnect = new URL(url);
				conn = (HttpURLConnection) urlConnect.openConnection();
				// Both the connect and the read wait up to 70 seconds.
				conn.setConnectTimeout(70000);
				conn.setReadTimeout(70000);
				in = new InputStreamReader(conn.getInputStream());

				BufferedReader buff = new BufferedReader(in);
				String inputLine;
				while ((inputLine = buff.readLine()) != null) {
					resultData.append(inputLine);
				}
				
			} catch (SocketTimeoutException e) {
				return SOCKET_TIMEOUT;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Also when the reply failed before the reader was made.
			if(conn!=null){
				conn.disconnect();
			}
		}
		return resultData.toString();
	}
}
