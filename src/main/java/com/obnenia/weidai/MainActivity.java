/*
 * Tracks one remote device on a Baidu map next to the phone's own position, redrawing both about
 * every ten seconds. A ticker thread sends a message each second. The main-thread handler counts
 * refreshTimerInterval down from 9, and at 0 starts RefreshThread, which fetches tracking JSON and
 * posts it back. handleJsonMessage then parses, stores and draws that JSON as markers, a
 * connecting line and a popup with status and address. After each draw a second worker
 * reverse-geocodes the first device's coordinates, and its reply reaches the popup only on the
 * following refresh. The location listener updates the phone position, and the static User flags
 * start and stop the ticker.
 */
package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.obnenia.weidai.common.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends ReceiverActivity implements View.OnClickListener {

	/**
	 * These what codes route worker results into mHandler: 1 carries the reverse-geocode text, 3
	 * is the one-second tick, 4 carries the tracking JSON.
	 */
	private final int MSG_LOCATION = 1;
	private final int MSG_TIMER = 3;
	private final int MSG_REFRESH = 4;
	/**
	 * 86,400,000 ms; format_duration adds a day field only above this.
	 */
	private final long MILL_PER_DAY = 1000 * 60 * 60 * 24;
	private DisplayMetrics dm;
	MapView mMapView;
	BaiduMap mBaiduMap;
	Runnable runnable_location;
	OverlayManager oManager;
	Overlay ooPolyline;
	View popview;
	View userMarkerView;
	View carMarkerView;
	BitmapDescriptor mCurrentMarker;

	String location_car = "";
	/**
	 * Counts 9, 8 … 0 before each fetch, so ten one-second ticks pass between RefreshThread
	 * starts.
	 */
	int refreshTimerInterval = 9;
	String val;
	/**
	 * Raised once per parsed reply; the first reply shows a fetching status and skips clearing the
	 * map, as nothing is drawn yet.
	 */
	int reqCount = 0;
	double userLat;
	double userLng;
	LatLng userCurrentPosition = null;
	LatLng carCurrentPosition;

	private MyLocationConfiguration.LocationMode mCurrentMode;

	double lat_one;
	double lng_one;
	String[] lat;
	String server_time;
	String[] lng;
	String[] displayName;
	String[] speed;
	String[] heart_time;
	String[] gps_time;
	String heading;
	/**
	 * Picks which point each refresh recentres on: the device when true, the phone when false.
	 */
	boolean focusCar = true;

	private SharedPreferences lat_lng;

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Built during field initialisation, so it runs on the looper of the thread that constructs
	 * the activity; every UI change from the worker threads goes through here.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();

			switch (msg.what) {
			case MSG_LOCATION:
				try {
					// Every '.' in the reverse-geocode reply becomes ',' before it is shared
					// through User.location. A failed lookup has no value: the null throws before
					// the assignment, and the old text stays.
					location_car = data.getString("value").replaceAll("\\.", ",");
					User.location = location_car;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_TIMER:
				// The label shows the count before it changes, so it reads 9 down to 0 and then 9
				// again.
				TextView number = (TextView) findViewById(R.id.fresh);
				number.setText(String.valueOf(refreshTimerInterval) + "秒后刷新");
				if (refreshTimerInterval == 0) {
					refreshTimerInterval = 9;
					new RefreshThread().start();
				} 
				else {
					refreshTimerInterval--;
				}
				break;
			case MSG_REFRESH:
				String jsonMsg = data.getString("value");
				try {
					handleJsonMessage(jsonMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	{
		// Reverse-geocodes the device's position into address text, posting MSG_LOCATION whether
		// or not the request succeeded.
		runnable_location = new Runnable() {
			@Override
			public void run() {
				// 定义消息
				Message msg = new Message();
				Bundle data = new Bundle();

				try {
					// Longitude goes before latitude in the query, and both come from the arrays
					// the last handleJsonMessage filled, so this must run only after a parse.
					URL url = new URL(Settings.INSTANCE.getAddressUrl() + "/o.jsp?i="
							+ lng[0] + "," + lat[0] + ",0&map=BAIDU");
					try {
						HttpURLConnection urlConn = (HttpURLConnection) url
								.openConnection();
						InputStreamReader in = new InputStreamReader(
								urlConn.getInputStream());
						BufferedReader buffer = new BufferedReader(in);
						String inputLine = null;
						String resultData = "";
						while (((inputLine = buffer.readLine()) != null)) {
							// Lines are joined without separators, so the reply's line breaks are
							// lost.
							resultData += inputLine;
						}
						data.putString("value", resultData);
						in.close();
						urlConn.disconnect();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				msg.setData(data);
				msg.what = MSG_LOCATION;
				mHandler.sendMessage(msg);
			}
		};
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 静态创建每个页面头部标题styleable
		setContentView(R.layout.activity_monitor_car);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.car);
		
		mMapView = (MapView) findViewById(R.id.bmapsView);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.animateMapStatus(msu);
		
		// 开启定位图层
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.FOLLOWING,
				true, null));
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The SDK reports a fix every 3000 ms to myListener.
		option.setScanSpan(3000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		 dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		TextView titlecar = (TextView) findViewById(R.id.car);
		titlecar.setText("实时跟踪");

		TextView title = (TextView) findViewById(R.id.monitor);
		title.setText("跟踪");
		// Both flags are static and shared; the ticker loop below runs until "back" or onDestroy
		// clears thread_flag.
		User.thread_flag = true;
		User.stop_flag = false;

		title.setVisibility(View.INVISIBLE);

		Button monitorCar = (Button) findViewById(R.id.monitor_car);
		Button navi = (Button) findViewById(R.id.navi);
		Button back = (Button) findViewById(R.id.back);
		monitorCar.setOnClickListener(this);
		navi.setOnClickListener(this);
		back.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(receiver, filter);// 注册广播

		popview = super.getLayoutInflater().inflate(R.layout.pop,
				null);
		// Holds the last raw tracking reply under the key "lat_lng".
		lat_lng = getSharedPreferences("group_data", 0);
		// Fetches once right away instead of waiting ten ticks for the first refresh.
		new RefreshThread().start();

		// Ticker thread: wakes every second and, unless stop_flag is set, asks the handler to
		// advance the countdown; it ends within a second of thread_flag going false.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (User.thread_flag == true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (!User.stop_flag) {
						mHandler.sendEmptyMessage(MSG_TIMER);
					}
				}
			}
		}).start();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi:
			// Either point may still be null if no fix or track has arrived yet; then there is no
			// route to ask for.
			LatLng pt1 = userCurrentPosition;
			LatLng pt2 = carCurrentPosition;
			if (pt1 == null || pt2 == null) {
				Toast.makeText(getApplicationContext(), "位置获取中，请稍候", Toast.LENGTH_SHORT).show();
				break;
			}
			NaviParaOption para = new NaviParaOption().startPoint(pt1)
					.endPoint(pt2).startName("从这里开始").endName("到这里结束");
			try {
				// Hands the route to the Baidu Map app; the catch covers the case where that app
				// cannot navigate, prompting an install.
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (BaiduMapAppNotSupportNaviException e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请下载最新版百度地图APP", Toast.LENGTH_LONG);
				toast.show();
				e.printStackTrace();
				showDialog();
			} // 发起百度地图客户端导航
			break;
		// Toggles focusCar and recentres at once; the button background shows the target now in
		// focus, and later refreshes keep that choice.
		case R.id.monitor_car:
			if (focusCar) {
				focusCar = false;
				MapStatusUpdate statusUpdate = MapStatusUpdateFactory
						.newLatLng(userCurrentPosition);
				mBaiduMap.animateMapStatus(statusUpdate);
				Drawable people = getResources().getDrawable(
						R.drawable.monitor_people);
				v.setBackground(people);
			} else {
				focusCar = true;
				MapStatusUpdate statusUpdate = MapStatusUpdateFactory
						.newLatLng(carCurrentPosition);
				mBaiduMap.animateMapStatus(statusUpdate);
				Drawable car = getResources().getDrawable(
						R.drawable.monitor_car);
				v.setBackground(car);
			}
			break;
		case R.id.back:
			User.thread_flag = false;
			finish();
			break;
		// The popup's button, whose listener handleJsonMessage sets; it opens the info screen for
		// the current device ID.
		case R.id.test_text:
			Intent intent = new Intent(MainActivity.this, InfoActivity.class);
			intent.putExtra("imei", User.deviceID);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void handleJsonMessage(String jsonMsg) throws Exception {
		val = jsonMsg;
		SharedPreferences.Editor edit = lat_lng.edit();
		// The raw reply is stored and reqCount raised before parsing, so a reply that fails to
		// parse is still saved and counted.
		edit.putString("lat_lng", val);
		edit.commit();
		reqCount++;

		JSONObject jsonObject = new JSONObject(val);
		JSONArray jsonarray = jsonObject.getJSONArray("devices");
		lat = new String[jsonarray.length()];
		lng = new String[jsonarray.length()];
		displayName = new String[jsonarray.length()];
		speed = new String[jsonarray.length()];
		heart_time = new String[jsonarray.length()];
		gps_time = new String[jsonarray.length()];
		// serverTime, gpsTime and heartTime are in the same millisecond units, since getStatus
		// subtracts them directly.
		server_time = jsonObject.getString("serverTime");
		for (int index = 0; index < jsonarray.length(); index++) {
			JSONObject device = (JSONObject) jsonarray.opt(index);
			lat[index] = device.getString("lat");
			lng[index] = device.getString("lon");
			displayName[index] = device.getString("name");
			speed[index] = device.getString("speed");
			heart_time[index] = device.getString("heartTime");
			gps_time[index] = device.getString("gpsTime");
			heading = device.getString("heading");

		}
		String status;
		if (reqCount <= 1) {
			status = "状态:获取中";
		} else {
			long gpsTime = Long.parseLong(gps_time[0]);
			long heartTime = Long.parseLong(heart_time[0]);
			long serverTime = Long.parseLong(server_time);
			// Speed may be fractional and is truncated, e.g. "42.7" becomes 42.
			long speedCar = (long) Double.parseDouble(speed[0]);
			status = getStatus(gpsTime, heartTime, serverTime, speedCar);
		}
		updateSubTitle(displayName[0], Long.parseLong(gps_time[0]),
				Long.parseLong(heart_time[0]));

		// From the second reply on, old overlays and the popup are removed first; popview must
		// leave the map before addView below, because a view with a parent cannot be added again.
		if (reqCount >= 2) {
			mBaiduMap.clear();
			mMapView.removeView(popview);
		}

		lat_one = Double.parseDouble(lat[0]);
		lng_one = Double.parseDouble(lng[0]);
		// The device position is rebuilt on every refresh; the navigate button and the focus
		// toggle read this field.
		carCurrentPosition = new LatLng(lat_one, lng_one);

		// userCurrentPosition is null until the location listener has fired once; the line to the
		// phone and the phone's marker wait for it.
		if (userCurrentPosition != null) {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(userCurrentPosition);
			points.add(carCurrentPosition);
			OverlayOptions ooPolyline = new PolylineOptions().width(7).color(
					0xAAFF0000).points(points);
			mBaiduMap.addOverlay(ooPolyline);
		}
		
		if (focusCar) {
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(carCurrentPosition);
			// setMapStatus jumps without animation, so the view snaps back to the focused point
			// every refresh.
			mBaiduMap.setMapStatus(statusUpdate);
		} else {
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory
					.newLatLng(userCurrentPosition);
			mBaiduMap.setMapStatus(statusUpdate);
		}
		BitmapDescriptor bdA = getMarker(heading);
		OverlayOptions ooA = new MarkerOptions().position(carCurrentPosition)
				.icon(bdA).zIndex(9).draggable(false).anchor(0.5f, 0.5f);
		mBaiduMap.addOverlay(ooA);

		if (userCurrentPosition != null) {
			BitmapDescriptor bdB = BitmapDescriptorFactory
					.fromResource(R.drawable.gz);
			OverlayOptions ooB = new MarkerOptions().position(userCurrentPosition)
					.icon(bdB).zIndex(9).draggable(false).anchor(0.5f, 0.5f);
			mBaiduMap.addOverlay(ooB);
		}
		
		User.track_flag = true;
		// Started after the arrays are filled; its result lands in location_car later, so this
		// refresh's popup shows the previous address, or "获取中" on the first pass.
		new Thread(runnable_location).start();
		
		// Long addresses are cut to 24 characters plus six dots, e.g. a 30-character address
		// becomes 24 + 6 = 30 characters.
		if (location_car.length() > 25) {
			location_car = location_car.substring(0, 24);
			location_car = location_car + "......";
		}
		location_car = Util.replaceBlank(location_car);
		if("".equals(location_car.trim())){
			location_car = "获取中";
		}
		String popText = displayName[0] + "\n\n" + status + "\n\n位置:"
				+ location_car;
		MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		// Map-mode layout pins the popup to the device's coordinates, so it pans with the map.
		MapViewLayoutParams params = builder
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
				.position(carCurrentPosition).align(4, 16).build();
		mMapView.addView(popview, params);
		Button licenseP = (Button) popview.findViewById(R.id.test_text);
		licenseP.setText(popText);
		// Alpha 180 out of 255 leaves the popup background about 71% opaque.
		licenseP.getBackground().setAlpha(180);
		licenseP.setOnClickListener(this);
		licenseP.setVisibility(View.VISIBLE);
		popview.setVisibility(View.VISIBLE);	
	}

	/**
	 * Shows whichever timestamp is later, e.g. gps 1000 and heart 2000 display the time for 2000.
	 */
	private void updateSubTitle(String dis, long gspTime, long heartTime) {
		long time = gspTime > heartTime ? gspTime : heartTime;
		TextView textView = (TextView) findViewById(R.id.qiche);
		String msg = format_to_string(time);
		textView.setText(msg);
	}

	/**
	 * A heartTime of 0 means never online. Both gaps at least 1,500,000 ms (25 min) means offline,
	 * showing the smaller gap. Otherwise a GPS gap over 35,000 ms means stationary, and anything
	 * else means moving. E.g. server 10,000,000, gps 8,000,000, heart 9,990,000 gives gaps
	 * 2,000,000 and 10,000; not both reach 25 min, and 2,000,000 > 35,000, so the status is
	 * "静止(0小时33分20秒)".
	 */
	private String getStatus(long gspTime, long heartTime, long serverTime,
			long speed) {

		long gpsInterval = serverTime - gspTime;
		long heartInterval = serverTime - heartTime;
		String status;
		if (heartTime == 0) {
			status = "状态:未上线";

		} else if (gpsInterval >= 1500 * 1000 && heartInterval >= 1500 * 1000) {
			// 离线:gspInterval>=1500*1000
			if (gpsInterval < heartInterval) {// 取离线较少时间
				status = "状态:离线(" + format_duration(gpsInterval) + ")";
			} else {
				status = "状态:离线(" + format_duration(heartInterval) + ")";
			}

		} else if (gpsInterval > 35 * 1000) {// 静止:gspTime>35*1000
			status = "状态:静止(" + format_duration(gpsInterval) + ")";
		} else {// 否则为移动
			status = "状态:行驶中(" + speed + "km/h)";
		}
		return status;
	}

	public String format_to_string(long mill) {
		// The timestamp is formatted in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(mill);
	}

	/**
	 * Splits milliseconds into fields by subtraction, e.g. 90,061,000 gives 1天1小时1分1秒; exactly one
	 * day is not above the limit and shows 24小时0分0秒.
	 */
	public String format_duration(long mill) {
		String result;
		if (mill > MILL_PER_DAY) {
			long day = mill / 1000 / 60 / 60 / 24;
			long hour = (mill - day * MILL_PER_DAY) / 1000 / 60 / 60;
			long min = (mill - day * MILL_PER_DAY - hour * 3600 * 1000) / 1000
					/ 60;
			long sec = (mill - day * MILL_PER_DAY - hour * 3600 * 1000 - min
					* 1000 * 60)
					/ 1000;
			result = day + "天" + hour + "小时" + min + "分" + sec + "秒";
		} else {
			long hour = mill / 1000 / 60 / 60;
			long min = (mill - hour * 3600 * 1000) / 1000 / 60;
			long sec = (mill - hour * 3600 * 1000 - min * 1000 * 60) / 1000;
			result = hour + "小时" + min + "分" + sec + "秒";
		}
		return result;
	}

	// 定位SDK监听函数
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			userLat = location.getLatitude();
			userLng = location.getLongitude();
			userCurrentPosition = new LatLng(userLat, userLng);
		}

		/**
		 * Left empty; only the position callback is used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onDestroy() {
		// The ticker thread ends here too when the screen closes another way than its back button
		// (system back, the "finish" broadcast).
		User.thread_flag = false;
		// Stops fixes and the location layer, then unregisters the receiver registered in
		// onCreate, before the map view is destroyed.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		unregisterReceiver(receiver);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// MapView needs the activity's pause and resume forwarded to it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Each instance makes one tracking request and posts the body as MSG_REFRESH; after an IO
	 * failure the bundle is empty, so handleJsonMessage receives null, throws, and the handler
	 * catches it.
	 */
	private class RefreshThread extends Thread {
		public void run() {
			Message msg = new Message();// 定义消息
			Bundle data = new Bundle();// 待返回结果组
			try {
				URL url = new URL(Network_Url.WebAPI.getUrlTrackingByDevice(User.deviceID)
						+ "userName=" + URLEncoder.encode(String.valueOf(User.user), "UTF-8")
						+ "&includeStaticInfo=true&mapType=baidu");
				try {
					HttpURLConnection urlConn = (HttpURLConnection) url
							.openConnection();
					InputStreamReader in = new InputStreamReader(
							urlConn.getInputStream());
					BufferedReader buffer = new BufferedReader(in);
					String inputLine = null;
					String resultData = "";
					while (((inputLine = buffer.readLine()) != null)) {
						resultData += inputLine;
					}
					data.putString("value", resultData);
					in.close();
					urlConn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Any other failure, such as from URL encoding, ends the thread without posting,
				// so that cycle draws nothing new.
				return;
			}
			msg.setData(data);
			msg.what = MSG_REFRESH;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Maps a heading in degrees to one of eight arrow icons, e.g. 20 stays north, 21 is northeast,
	 * and 300 is northwest; unparseable text or values outside 0–360 keep the north default.
	 */
	private BitmapDescriptor getMarker(String heading) {
		int id = R.drawable.north;
		int direction;
		try {
			direction = Integer.parseInt(heading);
			if ((direction >= 0 && direction <= 20)
					|| (direction >= 340 && direction <= 360)) {
				id = R.drawable.north;
			} else if (direction > 20 && direction < 70) {
				id = R.drawable.northeast;
			} else if (direction >= 70 && direction < 110) {
				id = R.drawable.east;
			} else if (direction >= 110 && direction < 160) {
				id = R.drawable.southeast;
			} else if (direction >= 160 && direction < 200) {
				id = R.drawable.south;
			} else if (direction >= 200 && direction < 250) {
				id = R.drawable.southwest;
			} else if (direction >= 250 && direction < 290) {
				id = R.drawable.west;
			} else if (direction >= 290 && direction < 340) {
				id = R.drawable.northwest;
			}
		} catch (Exception e) {

		}
		return BitmapDescriptorFactory.fromResource(id);
	}

	/**
	 * Shown when navigation fails; confirming hands off to OpenClientUtil.getLatestBaiduMapApp,
	 * and cancelling just closes the dialog.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						OpenClientUtil.getLatestBaiduMapApp(MainActivity.this);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
