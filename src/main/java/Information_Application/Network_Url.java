/*
 * Addresses of the old screens' server API. The base address is the app's server setting, read at
 * each use, so a changed setting reaches the next request.
 */
package Information_Application;

import com.obnenia.weidai.common.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Network_Url {

	/**
	 * The server base address, ending in "/". Callers only append paths to it, so string
	 * concatenation reads the current setting through toString.
	 */
	public static final Object url = new Object() {
		@Override
		public String toString() {
			return Settings.INSTANCE.getServerUrl();
		}
	};

	/**
	 * Builders that end in "?" or "&" are completed by the caller with the remaining parameters.
	 */
	public static class WebAPI {

		public static String getAppVersion(String type) {
			return url + "old/appVersion.do?type=" + encode(type);
		}

		public static String getDepTree(String userName, String deptId, String deptName) {
			return url + "old/depTree.do?userName=" + encode(userName) + "&deptId=" + encode(deptId)
					+ "&deptName=" + encode(deptName);
		}

		public static String getUrlSearchDeivices() {
			return url + "old/searchDevices.do?";
		}

		public static String getAccountInfo(String userName) {
			return url + "old/accountInfo.do?userName=" + encode(userName);
		}

		public static String getUrlTrackingByDepId(String userName, int deptId, int page, int pageSize,
				boolean includeStaticInfo) {
			return url + "old/trackingByDept.do?userName=" + encode(userName) + "&deptId=" + deptId + "&page="
					+ page + "&pageSize=" + pageSize + "&includeStaticInfo=" + includeStaticInfo;
		}

		public static String getUrlTrackingByDevice(String imei) {
			return url + "old/trackingByDevice.do?imei=" + encode(imei) + "&";
		}

		public static String getUrlHistory(String imei) {
			return url + "old/history.do?imei=" + encode(imei) + "&";
		}

		private static String encode(String value) {
			try {
				return URLEncoder.encode(String.valueOf(value), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return String.valueOf(value);
			}
		}
	}
}
