/*
 * Reads a URL's body into the caller's StringBuilder and returns null on success or an error
 * message on any failure; connect and read are each capped at 7 seconds. On failure mid-read,
 * partial text stays in bld.
 */
package com.obnenia.weidai;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetModule {
	public static String queryData(String link,StringBuilder bld){
		try {
			URL url = new URL(link);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(7000);  
	        urlConn.setReadTimeout(7000);  
			InputStreamReader in = new InputStreamReader(urlConn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = null;
			
			while (((inputLine = buffer.readLine()) != null)) {
				bld.append(inputLine);
			}
			
			in.close();
			urlConn.disconnect();
		} 
		catch (Exception e) {
			return "网络连接异常，请稍后再试...";
		}
		return null;
	}
}
