/*
 * Asks a Baidu map web endpoint to convert a longitude/latitude pair. It returns the converted
 * values in a map under "lon" and "lat", or null if the request, the parsing or the decoding
 * throws.
 */
package com.obnenia.weidai;

import android.util.Base64;
import android.util.Log;

import com.obnenia.weidai.common.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class ConvertGPSData {
	
	public static Map<String, String> convertToBaiDu(double lon, double lat) {
		String rt = null;
		InputStream is = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			String url = Settings.INSTANCE.getServerUrl() + "ag/coord/convert?from=0&to=4"
					+ "&x="+lon+"&y="+lat;

			URL myURL = new URL(url);
			URLConnection conn = myURL.openConnection();
			conn.setDoOutput(true);
			is = conn.getInputStream();
			StringBuffer buff = new StringBuffer();
			byte[] bt = new byte[1024];
			int len = 0;
			while (true) {
				len = is.read(bt);

				if (len == -1) {
					rt = new String(buff);
					break;
				}
				buff.append(new String(bt, 0, len));
			}
			// The response is split on commas, and the second and third pieces are read. A piece
			// of the form "k":"v" splits on ':' into "v", and removing the quotes leaves v.
			String[] s = rt.split(",");
			String x = s[1].split(":")[1].replace("\"", "");
			String y = s[2].split(":")[1].replace("\"", "");
			//转码
			x = new String(Base64.decode(x, Base64.DEFAULT));
			y = new String(Base64.decode(y, Base64.DEFAULT));
			//如果为空，则默认0.0
			x = x.isEmpty() ? "0.0" : x;
			map.put("lon", x);
			y = y.isEmpty() ? "0.0":y;
			map.put("lat", y);

			return map;
		} catch (Exception e) {
			Log.e("mylog:","convert lon&lat failed");
			return null;
		} finally{
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("mylog:","close instream faild");
				}
			}
		}
	}
}
