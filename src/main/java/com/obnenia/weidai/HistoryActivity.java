/*
 * Plays back a vehicle's recorded GPS track on a Baidu map with a moving car marker, a seek bar
 * and a status line. onCreate opens the settings screen for a result and starts the player thread,
 * which polls until the screen is destroyed. A settings result of 1 starts either a last-record
 * query, which derives a 24-hour window and then chains an event query, or an event query straight
 * away. The event query fills three index-aligned lists (points, timestamps, speeds) while holding
 * the playThread monitor, draws the path and starts playback. Dialogs and status text from worker
 * threads are posted as messages to msgHandler, which runs them on the main thread.
 */
package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telmenia.util.DateUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends Activity implements View.OnClickListener,  SeekBar.OnSeekBarChangeListener {
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private TextView txtCar;
	private ProgressDialog progressDialog;
	
	/**
	 * Codes for the what field of messages sent to msgHandler; each sender puts its text under the
	 * bundle key "msg".
	 */
	private static class MessageType {
		public static final int ShowAlertDialog = 1;
		public static final int ShowCarInfo = 2;
		public static final int ShowProgressDialog = 3;
		public static final int DismissProgressDialog = 4;
	}
	/**
	 * 时间间隔阈值,设定10分钟
	 */
	private final long MIN_RUNTIME_INTERVAL = 1000 * 60 * 10;
	/**
	 * Track points in playback order, kept index-aligned with timestampList and speedList and
	 * emptied at the start of each event query.
	 */
	private ArrayList<LatLng> pointList = new ArrayList<LatLng>();
	/**
	 * 记录一段时间内的每个点的时间戳信息.单位:毫秒
	 */
	private ArrayList<String> timestampList  = new ArrayList<String>();
	/**
	 * Speed values as text, exactly as received, shown with a km/h suffix.
	 */
	private ArrayList<String> speedList  = new ArrayList<String>();
	/**
	 * Index of the next point to play. The player thread, startPlay and user seeks all write it.
	 */
	private int playIndex = 0;
	private SeekBar seekBar ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK is initialized before setContentView because the layout inflates a MapView.
		SDKInitializer.initialize(getApplicationContext());     
		setContentView(R.layout.history);
		
        initControls();
        initMap();
        showSetting();
        // The player thread starts after showSetting, so that call finds playFlag still false and
        // only opens the settings screen.
        playThread.start();
	}

	private void initControls() {
        ImageView imgBack = (ImageView)findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        
        ImageView imgSetting = (ImageView)findViewById(R.id.imgSetting);
        imgSetting.setOnClickListener(this);
        
        ImageView imgPlayPause = (ImageView)findViewById(R.id.imgPlayPause);
        imgPlayPause.setOnClickListener(this);
        
        txtCar = (TextView)findViewById(R.id.txtCar);
        seekBar = (SeekBar)findViewById(R.id.sbPlayProgress);
        seekBar.setOnSeekBarChangeListener(this);
        
	}
	
	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapsView2);
		mBaiduMap = mapView.getMap();
		// Zoom 3 shows a wide overview until startPlay zooms to the first track point.
		MapStatus mMapStatus = new MapStatus.Builder().zoom(3).build();
	    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
		// 增加自定义过滤器
        IntentFilter mUpdateDateFilter = new IntentFilter();
        // Any broadcast with action "finish" closes this screen; onDestroy unregisters the
        // receiver.
        mUpdateDateFilter.addAction("finish");
        //注册广播接收器
        registerReceiver(receiver,mUpdateDateFilter);
	}
	
    @Override protected void onDestroy() {
    	try{
    		unregisterReceiver(receiver); 
    		// exit only clears runFlag, so join waits for the current sleep to end: up to 100 ms,
    		// or 300 ms while no points are loaded.
    		playThread.exit();
    		playThread.join();
    		mapView.onDestroy();
            super.onDestroy();
		}catch(Exception e){
			e.printStackTrace();
		}
    }

	private void showSetting(){
        // Playback is paused before the settings screen opens, so the car does not keep moving
        // behind it.
        if(playThread.isPlaying())
        	playThread.stopPlay();
       
        Intent intent = new Intent(this, HistorySettingActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A query starts only when resultCode is 1 and the "result" extra is also 1. Any other
        // result leaves the current track and state as they are.
        if (1 == resultCode) {
            Bundle bundle = data.getExtras();
            int result = bundle.getInt("result");
            if(result == 1){
            	play();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onClick(View v) {
		 if(v.getId() == R.id.imgBack){
			 finish();
		 }else if(v.getId() == R.id.imgSetting){
			 showSetting();
		 }else if(v.getId() == R.id.imgPlayPause){
			 playThread.pauseOrPlay();
			 // The status line is refreshed at once with the header text, without waiting for the
			 // next player tick.
			 showCarInfo();
		 }
	}
	
	private void play(){
		// historyPlayMode holds a radio-button id. The "last day" choice first looks up the latest
		// GPS time.
		if(User.historyPlayMode == R.id.rdLastDay){
			LatestQueryThread thread = new LatestQueryThread();
			thread.start();
		}else{
			EventdataQueryThread thread = new EventdataQueryThread();
			thread.start();
		}
	}
	
	private void showCarInfo(){
		showCarInfo(null);
	}
	
	private void showCarInfo(String info){
		String start = DateUtility.formatDateTime(User.historyStartTime);
		String end   = DateUtility.formatDateTime(User.historyEndTime);
		
		// Null or empty info builds a header: plate, start~end and, once points are loaded, the
		// time of the point at playIndex. The read holds the playThread monitor so the list cannot
		// be cleared mid-read.
		if(info ==null || info.length() ==0){
			info =User.chepai  + ",";
			// Removes the literal "2014-" from the formatted times, so dates in other years keep
			// their year.
			info += start.replaceAll("2014-", "");
			info += "~";
			info += end.replaceAll("2014-", "");
			
			synchronized (playThread) {
				if(timestampList.size()>0){
					long time = Long.parseLong(timestampList.get(playIndex));
					info += ",当前点:"  +DateUtility.formatDateTime(time).replaceAll("2014-", "");
				}
			}
		}
		txtCar.setText(info);
	}
	
	private void showAlert(String msg){
		// A query that ends after the user has left the screen has no window to show on.
		if (isFinishing()) return;
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("");
		ad.setMessage(msg);
		ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int i) {
				dialog.dismiss();
			}
		});
		ad.show();
	}
	
	private void showProgress(String msg){
		 if (isFinishing()) return;
		 // The dialog is indeterminate and cancelable. The reference is kept so a
		 // DismissProgressDialog message can close the most recent one.
		 progressDialog = ProgressDialog.show(this, "", msg, true, true);
	}
	
	private void showPath(ArrayList<LatLng> tmpPointList){
		List<LatLng> list = new ArrayList<LatLng>();
		list.addAll(tmpPointList);
		OverlayOptions line = new PolylineOptions().width(7).color(0xFF00FF00).points(list);
		mBaiduMap.addOverlay(line);
	}
	
	private void sendCloseProgress(){
		// A message with no bundle data arrives in handleMessage with a null "msg".
		msgHandler.sendEmptyMessage(MessageType.DismissProgressDialog);
	}
	
	private void sendProgressInfo(String msg){
		Bundle data = new Bundle();
		data.putString("msg", msg);

		Message message = new Message();
		message.setData(data);
		message.what = MessageType.ShowProgressDialog;
		msgHandler.sendMessage(message);
	}

	private void sendCarInfo(String msg){
		Bundle data = new Bundle();
		data.putString("msg", msg);

		Message message = new Message();
		message.setData(data);
		message.what = MessageType.ShowCarInfo;
		msgHandler.sendMessage(message);
	}

	private void sendAlertMsg(String msg){
		Bundle data = new Bundle();
		data.putString("msg", msg);

		Message message = new Message();
		message.setData(data);
		message.what = MessageType.ShowAlertDialog;
		msgHandler.sendMessage(message);
	}
	
	/**
	 * Created in a field initializer during activity construction on the main thread, so
	 * handleMessage runs on the main thread.
	 */
	private Handler msgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String msgInfo = null;
			Object obj = msg.getData().get("msg");
			if(obj != null){
				msgInfo= obj.toString();
			}

			switch (msg.what) {
			case MessageType.ShowAlertDialog:
				showAlert(msgInfo);
				break;
			case MessageType.ShowCarInfo:
				showCarInfo(msgInfo);
				break;
			case MessageType.ShowProgressDialog:
				showProgress(msgInfo);
				break;
			case MessageType.DismissProgressDialog:
				if(progressDialog != null)
					progressDialog.dismiss();
				break;
			default:
				Log.w("mylog", "Unknown message received: " + msg.what + msg.toString() );
				break;
			}
		}
	};

	
	/**
	 * Copies the User time window and device id in the constructor. LatestQueryThread must set the
	 * window before it creates this thread.
	 */
	private class EventdataQueryThread extends Thread {

		private long startTime;
		private long endTime;
		private String deviceId;

		public EventdataQueryThread() {
			this.startTime= User.historyStartTime;
			this.endTime = User.historyEndTime;
			this.deviceId = User.deviceID;
		}

		/**
		 * Expects JSON whose "records" string holds records separated by ";", each with
		 * comma-separated fields: two coordinates, a millisecond timestamp and a speed. Bad JSON
		 * leaves records empty, which shows the "no track data" alert and returns "". A record
		 * with either coordinate at or below zero is skipped.
		 */
		private String  decodeResult(StringBuilder bld) {
			String result = bld.toString();
			String records = "";
			try {
				JSONObject obj = new JSONObject(result);
				records = obj.getString("records");
			}catch(JSONException e){
				e.printStackTrace();
			}

			if(records.length ()==0){
				sendAlertMsg("选定时间内没有轨迹数据...");
				return "";
			}
			
			ArrayList<LatLng> tmpPointList  = new ArrayList<LatLng>();		
			String[] semi = records.split(";");
			synchronized (playThread) {
				for (int i = 0; i < semi.length; i++) {
					String[] tmpArray = semi[i].split(",");
					double lon = Double.parseDouble(tmpArray[1]);
					double lat = Double.parseDouble(tmpArray[0]);
					if (lon <= 0|| lat <= 0) continue; //忽略无效的点
					tmpPointList.add(new LatLng(lon, lat));
					timestampList.add(tmpArray[2]);
					speedList.add(tmpArray[3]);
				}
				
				// pointList, timestampList and speedList must stay index-aligned, under the player's
				// lock: a point skipped above adds nothing to any of the three lists, so playIndex
				// addresses all three alike.
				pointList.addAll(tmpPointList);
			}
			showPath(tmpPointList);
			
			// Starts playback only if it is not already running. startPlay then resets to the
			// first point.
			if(!playThread.isPlaying())
	        	playThread.startPlay();

			return records;
		}
		
		/**
		 * A null result from NetModule.queryData is treated as success, with the body in bld; any
		 * other result is shown as an alert. Parse exceptions are printed, not rethrown. The
		 * result is true when the body has at least 30 characters; run ignores it.
		 */
		private boolean queryData(long startTime, long endTime){
			String link = Network_Url.WebAPI.getUrlHistory(deviceId) + "userName=" + User.user 
					+ "&from=" + startTime + "&to=" + endTime 
					+ "&mapType=baidu";
			
			StringBuilder bld = new StringBuilder();
			String result = NetModule.queryData(link, bld);
			if(result != null){
				result = NetModule.queryData(link, bld);
			}	

			if(result == null){
				try{
					decodeResult(bld);
				}catch(Exception e){
					e.printStackTrace();
				}
				return bld.length() >= 30;
			} 

			sendAlertMsg(result);
			return false;
		}

		/**
		 * Runs the query in order: clear the lists, show progress, query and decode, close
		 * progress.
		 */
		public void run() {
			// Clearing here runs on the worker thread, under the player's lock, so the player thread
			// never reads the lists half cleared.
			synchronized (playThread) {
				pointList.clear();
				timestampList.clear();
				speedList.clear();
			}
			
			sendProgressInfo("正在查询数据，请稍候...");
			
			queryData(startTime, endTime);

			sendCloseProgress();
		}
	}
	
	/**
	 * Fetches the device's latest GPS record and reads gps_time from devices[0]. It sets the
	 * window to the 24 hours before that time (1000*60*60*24 = 86,400,000 ms, which fits in an
	 * int), then chains an event query for that window.
	 */
	private class LatestQueryThread extends Thread {
		@Override
		public void run() {
			sendProgressInfo("正在查询最后行驶记录，请稍候...");
					
	    	//设定查询最新GPS信息的URL
	    	String link = Network_Url.url + "device/getGpsDataByID.do?" 
	    			+ "accountID=" + User.user 
	    			+ "&deviceID=" + User.deviceID
	    			+ "&mapType=baidu";
	    	
	    	//发起网络请求
			StringBuilder bld = new StringBuilder();
			String result = NetModule.queryData(link, bld);
			if(result != null){
				sendAlertMsg(result);
			}		
			
			//解析获取到最后的GPS更新时间
			try{
				JSONObject jsonResult = new JSONObject(bld.toString());
				JSONArray ary =jsonResult.getJSONArray("devices");
				JSONObject json = ary.getJSONObject(0);
				User.historyEndTime =  Long.parseLong(json.getString("gps_time"));
				User.historyStartTime = User.historyEndTime -1000 * 60 * 60 * 24;
				
				EventdataQueryThread thread = new EventdataQueryThread();
				thread.start();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			sendCloseProgress();
		}
	}
	
	/**
	 * This instance is also the lock. startPlay and playOnePoint synchronize on it, and so do the
	 * query threads and showCarInfo.
	 */
	private PlayThread playThread = new PlayThread();
    private class PlayThread extends Thread{
    	/**
    	 * Milliseconds between points: 100 ms gives ten points per second. The loop polls at three
    	 * times this while no points are loaded.
    	 */
    	private int sleepTime = 100;
    	public void setSleepTime(int sleepTime) {
			this.sleepTime = sleepTime;
		}

		/**
		 * Plain booleans set from the main thread and read by the loop in run.
		 */
		private boolean playFlag = false;
    	private boolean runFlag = true;
    	private Marker carMarker = null;
    	/**
    	 * distance is in kilometres; length_time counts only gaps shorter than
    	 * MIN_RUNTIME_INTERVAL, in milliseconds.
    	 */
    	private Double distance;  
        private long length_time; 
    	
		public void exit(){
			runFlag =false;
		}
		
		public void stopPlay(){
			playFlag =false;
		}
		
		public void pauseOrPlay(){
			playFlag = !playFlag;
		}
		
		public boolean isPlaying(){
			return this.playFlag;
		}
		
		/**
		 * Does nothing if already playing. The seek bar maximum is size minus one, so 50 points
		 * give a range of 0 to 49. The first point is shown at once, without waiting for the loop.
		 */
		public synchronized void startPlay(){
			if(!playFlag){
				playIndex = 0;
				playFlag= true;
				distance = 0.0;
				length_time =0;
				
				// The maximum is the last point's index, so a seek to the end plays the last point.
				seekBar.setMax(pointList.size() - 1);
				
				try{
					initMap();
					play();
				}catch(Exception e){
					e.printStackTrace();
				}
				 
			}
		}
		
		/**
		 * Replaces any previous car marker with one at the first point, so only one marker exists,
		 * and centres the map there at zoom 14.
		 */
		private void initMap() {
			if(pointList.isEmpty())
				return;
			
			if(carMarker != null)
				carMarker.remove();
			
			LatLng p =  pointList.get(0);
			BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.playmark);
			OverlayOptions car = new MarkerOptions().icon(carIcon).position(p);
			carMarker = (Marker) mBaiduMap.addOverlay(car);
			MapStatusUpdate m = MapStatusUpdateFactory.newLatLngZoom(p, 14);
			mBaiduMap.setMapStatus(m);
		}
		
		/**
		 * While paused, posting null info makes the status line show the header text.
		 */
		private void play() {
			if(playFlag){
				playOnePoint();			
			}else{
				sendCarInfo(null);
			}
		}
		
        /**
         * Loops until exit clears runFlag. An interrupt is printed and the loop goes on.
         */
        public void run(){ 	
            while(runFlag){
            	try {
					play();
					if(pointList.isEmpty())
						Thread.sleep(sleepTime * 3);
					else
						Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}            	
            }
        }
        
        /**
         * Holds the lock so a query cannot clear the lists mid-step. An index past the end, for
         * example after a seek, is logged and skipped. The order matters: calcDistance must update
         * length_time before it goes into the status text. With 3 points it plays indices 0, 1 and
         * 2; playIndex then reaches 3, playback stops and everything resets to 0.
         */
        private synchronized void playOnePoint(){
        	if(pointList.isEmpty()) return;
        	if(playIndex >= pointList.size()){
        		Log.i("mylog", "数组越界");
        		return;
        	}
        	
        	try {
				LatLng p =  pointList.get(playIndex);
				MoveMapIfNeeded();
				showMark(p);
				calcDistance();
				
				seekBar.setProgress(playIndex);
				
				String carInfo = DateUtility.formatDateTime( Long.parseLong(timestampList.get(playIndex)) ) 
						  + ", 速度:" + speedList.get(playIndex) + "km/h"
						  + ", 运行:" + DateUtility.milliSecondToHour(length_time);						  
						  
				sendCarInfo(carInfo);
				
				playIndex++;
				if (playIndex == pointList.size()) {
					playFlag = false;
					playIndex = 0;
					distance = 0.0;
					length_time=0;
					sendAlertMsg("轨迹回放完毕...");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        /**
         * DistanceUtil gives metres, so dividing by 1000 adds kilometres. A 30 s gap is added to
         * the running time; a 15-minute gap (900,000 ms, at least 600,000) is not counted.
         */
        private void calcDistance() {
        	if(playIndex != 0){
        		distance +=DistanceUtil.getDistance(pointList.get(playIndex),  pointList.get(playIndex-1))/1000;
        		long gap = Long.parseLong(timestampList.get(playIndex)) - Long.parseLong(timestampList.get(playIndex-1));
        		if(gap < MIN_RUNTIME_INTERVAL)
        			length_time +=gap;
        	}
        }

        private void showMark(LatLng p) {
			try {
				// carMarker is null if initMap returned early. The resulting exception is caught
				// here.
				carMarker.setPosition(p);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        /**
         * The map centre's screen position is taken as half the view size, so the visible area is
         * 0..2·pt. With the centre at (540, 960), a point at x=1200 is beyond 1080, and the map
         * recentres on it.
         */
        private void MoveMapIfNeeded() {
        	LatLng center = mBaiduMap.getMapStatus().target;
        	Point pt = mBaiduMap.getProjection().toScreenLocation(center);
        	
        	Point point = mBaiduMap.getProjection().toScreenLocation(pointList.get(playIndex));
        	if (point.x < 0 || point.x > 2 * pt.x
        			|| point.y < 0 || point.y > 2 * pt.y) {
        		LatLng latlng = pointList.get(playIndex);
        		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlng);
        		mBaiduMap.animateMapStatus(u);
            }
        }
    }

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("finish".equals(intent.getAction())){
				finish();
			}
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags by the user count. The setProgress calls from playback report fromUser false,
		// so they do not feed back into playIndex. A drag also resumes playback if it was paused.
		if(fromUser){
			playIndex = progress;
			if(!playThread.isPlaying())
				playThread.pauseOrPlay();
		}		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {	
	}
}
