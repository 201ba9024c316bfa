/*
 * Shows the devices of one department in a list with all, online and offline tabs, a search box
 * with suggestions, and a menu for each device. onCreate reads the department from the intent and
 * starts a background fetch. The JSON result comes back to devHandler as a message, where
 * parseDevJson sorts each device into lists by comparing its heart and GPS times with the server
 * time, and genAllDevList then builds the adapter. The refresh button runs the same request
 * through another thread class whose result re-parses and notifies the existing adapter. realData
 * holds the rows of the checked tab and is read by the adapter. Choosing a device stores its name
 * and IMEI in static fields of User and opens a dialog that starts other activities.
 */
package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telmenia.adapter.MohuAdapter;
import com.telmenia.util.NetUtil;
import com.telmenia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceListActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener{
	private Activity activity = this;
	//填充监控设备界面
	private RadioButton devAll;
	private RadioButton devOnline;
	private RadioButton devOffline;
	private RadioGroup rg;
	private TextView devTitle;
	private AutoCompleteTextView auto;//监控设备自动提示界面
	private ListView deviceView;
	private MyAdapter  adapter ;
	/**
	 * This is the only message code mHandler handles. mHandler is a separate handler, so the
	 * shared value 1 does not clash with GENDEVLIST on devHandler.
	 */
	private final int ID_SEARCH = 1;
	/**
	 * Every device is in allDevMap, and each one is also in exactly one of the online and offline
	 * lists, as the same map object. realData is refilled from one of these three lists for the
	 * checked tab.
	 */
	private List<Map<String,String>> allDevMap = new ArrayList<>();
	private List<Map<String,String>> onLineDevMap = new ArrayList<>();
	private List<Map<String,String>> offLineDevMap = new ArrayList<>();
	private List<Map<String,String>> realData = new ArrayList<>();
	private ProgressDialog progressDialog;
	private int curDeptId;
	private String curDeptName;
	/**
	 * Holds one "name|imei" entry per device in response order, refilled by each parse and given
	 * to the suggestion adapter.
	 */
	List<String>keywords = new ArrayList<>();
	/**
	 * The server time in milliseconds from the response, which is -1 until the first parse.
	 */
	private long serverTime = -1;
	//离线阈值（秒）
	private long offLineTime = 1500;
	
	@Override
	protected void onRestart() {
		super.onRestart();
		//重置搜索
		auto.setText("");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		auto.setText("");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress("数据加载中.......");
		setWindowFea();
		initIntentData();
		initControls();
		// Requests page 1 with a page size of 2000. The body comes back through LOADDEVINFO, and
		// the timeout through SOCKETTIMEOUT.
		new GetDevByDepIdTtread(User.user,curDeptId, 1, 2000, true).start();
	}
	
	private void initIntentData(){
		//加载登录界面参数
		curDeptId = getIntent().getIntExtra("deptId", -1);
		curDeptName = getIntent().getStringExtra("curDeptName");
	}
	
	/**
	 * Runs on the fetch thread and puts the raw body under "msg", the key devHandler reads, so
	 * that parsing happens on devHandler's looper.
	 */
	private void sendDevInfos(String msg){
		Bundle data = new Bundle();
		data.putString("msg", msg);
		Message message = new Message();
		message.setData(data);
		message.what = MessageType.LOADDEVINFO;
		devHandler.sendMessage(message);
	}
	
	/**
	 * On the first load, parseDevJson also posts ID_SEARCH to mHandler before GENDEVLIST builds
	 * the list.
	 */
	private void parseDevsInfo(String info){
		parseDevJson(info);
		devHandler.sendEmptyMessage(MessageType.GENDEVLIST);
	}
	
	private void setWindowFea(){
		// Android requires requestWindowFeature before setContentView, and initControls needs the
		// content view set before its findViewById calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_device_list);
	}
	
	private void initControls(){
		devAll = (RadioButton) findViewById(R.id.dev_all);
		devOnline = (RadioButton) findViewById(R.id.dev_online);
		devOffline = (RadioButton) findViewById(R.id.dev_offline);
		devTitle  = (TextView) findViewById(R.id.dev_list_title);
		devTitle.setText(curDeptName);
		Button back = (Button) findViewById(R.id.dev_back);
		Button refresh = (Button) findViewById(R.id.dev_refresh);
		ImageButton imgButton = (ImageButton) findViewById(R.id.dev_search_bt);
		back.setOnClickListener(this);
		refresh.setOnClickListener(this);
		imgButton.setOnClickListener(this);
		//初始化自动提示框
		auto = (AutoCompleteTextView) findViewById(R.id.dev_search_car);
		//初始化设备listview
		deviceView = (ListView) findViewById(R.id.dev_list);
		deviceView.setOnItemClickListener(this);
		//初始化导航监听
		rg = (RadioGroup) findViewById(R.id.dev_state);
		rg.setOnCheckedChangeListener(this);
	}
	
	//重置导航按钮信息
	private void setNavButtonParam(){
		// For example, 3 devices of which 1 is online give the labels 全部(3), 在线(1) and 离线(2).
		devAll.setText("全部("+allDevMap.size()+")");
		devOnline.setText("在线("+onLineDevMap.size()+")");
		devOffline.setText("离线("+offLineDevMap.size()+")");
	}
	
	/**
	 * realData is not cleared here. It is refilled later by loadCurDevList or onCheckedChanged.
	 */
	public void clearDevResult(){
		//监控页面台数统计
		allDevMap.clear();
		onLineDevMap.clear();
		offLineDevMap.clear();
		keywords.clear();
	}
	
	public void parseDevJson(String vals){
		// Any exception below, such as a missing field or a non-numeric time, is caught and
		// printed. Devices parsed before the failure stay in the lists, and no ID_SEARCH message
		// is sent.
		clearDevResult();
		try {
			JSONObject json = new JSONObject(vals);
			serverTime = json.getLong("serverTime");
			JSONArray devInfos = json.getJSONArray("devices");
			for (int i = 0; i < devInfos.length(); i++) {
				Map<String,String> data = new HashMap<String, String>();
				// An element that is not an object throws ClassCastException, which is caught
				// below.
				JSONObject obj = (JSONObject) devInfos.opt(i);
				String id = obj.getString("id");
				String name = obj.getString("name");
				String devImei = obj.getString("imei");
				String licenNum = obj.getString("licensePlate");
				// A blank heartTime becomes null, which marks the device as not enabled.
				Long heartTime = StringUtils.isBlank(obj.getString("heartTime"))?null:Long.parseLong(obj.getString("heartTime"));
				Long gpsTime = StringUtils.isBlank(obj.getString("gpsTime"))?null:Long.parseLong(obj.getString("gpsTime"));
				
				String keyword = StringUtils.blank2Empty(name)+"|"+StringUtils.blank2Empty(devImei);
				keywords.add(keyword);
				data.put("id", id);
				// The license plate is used as the name only when name is null.
				data.put("name", name != null?name:licenNum);
				data.put("imei", devImei);
				data.put("licenNum", licenNum);
				
				//设备状态=======
				/*
				  	1.未启用：heartTime为空。
				  	2.离线：与服务器时间差超过offLineTime秒。
				  	3.静止：在线且gpsTime为空或gps时间差超过35秒。
					4.行驶：在线且35秒内有定位。
				 */
				if (heartTime == null) {
					// Devices that are not enabled are counted in the offline tab.
					data.put("state", DevState.NOTENABLED);
					offLineDevMap.add(data);
					allDevMap.add(data);
					continue;
				}
				
				// Integer division truncates, so a gap of 1500.9 s gives 1500, which is not above
				// offLineTime and counts as online. A gap of 2,000,000 ms gives 2000 and counts as
				// offline.
				long serDiffHeart = (serverTime-heartTime)/1000;//秒
				if (gpsTime == null) {
					if (serDiffHeart > offLineTime) {
						//heart 来源于下位机，与服务器本身无关
						data.put("state", DevState.OFFLINE);
						offLineDevMap.add(data);
					}else{
						data.put("state", DevState.ONLINE);
						onLineDevMap.add(data);
					}
					allDevMap.add(data);
					continue;
				}
				
				long serDiffGps = (serverTime-gpsTime)/1000;//秒
				//离线判定：取上报时间差与gps时间差中较小者
				long validTime = serDiffHeart>serDiffGps?serDiffGps:serDiffHeart;
				if (validTime > offLineTime) {
					data.put("state", DevState.OFFLINE);
					offLineDevMap.add(data);
					allDevMap.add(data);
					continue;
				}
				
				//静止与行驶的判定，以gps原始数据计算
				if (serDiffGps > 35) {
					data.put("state", DevState.ONLINE);
				}else{
					data.put("state", DevState.DRIVING);
				}
				onLineDevMap.add(data);
				allDevMap.add(data);
			}
			//加载搜索字典
			Message msg = new Message();
			// The message is posted only after the keywords list is complete, so the suggestion
			// adapter is built from the full list.
			msg.what = ID_SEARCH;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//刷新后重新解析数据并更新当前列表
	public void loadFreshData(String msg){
		// loadCurDevList must run before the notify step so the adapter sees the new rows. The
		// labels are updated last, from the new counts.
		parseDevJson(msg);
		loadCurDevList();
		notifyDataChanged();
		setNavButtonParam();
	}
	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ID_SEARCH:
				//加载字典
				MohuAdapter muAdapter = new MohuAdapter(activity.getApplicationContext(), null, keywords);
				auto.setAdapter(muAdapter);
				auto.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						//弹窗触发
						// The limit -1 keeps the empty IMEI part of "name|" for a device without one.
						String imei = auto.getText().toString().split("\\|", -1)[1];
						// Without a limit, trailing empty parts are dropped, but part 0 is still
						// the name. For example, "car1|" gives "car1" here and "" above.
						String chepai = auto.getText().toString().split("\\|")[0];
						showOperateDialog(auto.getText().toString(), imei);
						User.chepai = chepai;
						User.deviceID = imei;
					}
				});
				break;
			default:
				break;
			}
		};
	};
	
	private class MessageType{
		public static final int SOCKETTIMEOUT = 0;
		public static final int GENDEVLIST = 1;
		public static final int DEVINFO = 2;
		public static final int LOADDEVINFO = 3;
	}
	
	/**
	 * SOCKETTIMEOUT and GENDEVLIST carry no bundle, so info stays null for them.
	 */
	private Handler devHandler = new Handler(Looper.myLooper()){
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.getData().get("msg");
			String info = null;
			if (obj != null){
				info = obj.toString();
			}
			switch (msg.what) {
			case MessageType.SOCKETTIMEOUT:
				openOptionsDialog_over_time();
				break;
			case MessageType.GENDEVLIST:
				genAllDevList();
				break;
			case MessageType.DEVINFO:
				// This is the refresh path. It calls notifyDataChanged, which uses the adapter that
				// genAllDevList created on the first load, or builds it when there is none.
				loadFreshData(info);
				break;
			case MessageType.LOADDEVINFO:
				parseDevsInfo(info);
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * This runs after the first load, or from notifyDataChanged while there is no adapter. It
	 * creates the adapter over realData, fills in the tab counts, and closes the progress dialog.
	 */
	private void genAllDevList(){
		// realData is filled before the adapter exists, so its first getCount already sees the
		// rows.
		loadCurDevList();
		adapter = new MyAdapter(this);
		deviceView.setAdapter(adapter);
		setNavButtonParam();
		// progressDialog is whichever dialog showProgress created most recently.
		progressDialog.dismiss();
	}
	
	private void loadCurDevList(){
		//界面台数默认显示全部台数，台数改变重置adapter
		realData.clear();
		// When neither the all tab nor the online tab is checked, the offline list is used.
		if (devAll.isChecked()){
			realData.addAll(allDevMap);
		}else if (devOnline.isChecked()) {
			realData.addAll(onLineDevMap);
		}else{
			realData.addAll(offLineDevMap);
		}
	}
	
	private void notifyDataChanged(){
		// Before the first load has built the adapter (it is still running, timed out or failed),
		// the list is built here.
		if (adapter == null) genAllDevList(); else adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dev_back:
			finish();
			break;
		case R.id.dev_refresh:
			//刷新
			refreshDevList();
			break;
		case R.id.dev_search_bt:
			// The search button only clears the search text.
			auto.setText("");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sends the same request as GetDevByDepIdTtread, but delivers the body through sendDevs as
	 * DEVINFO, the refresh path.
	 */
	private class GetDevsThread extends Thread{
		private String userName;
		private int depId;
		private int page;
		private int pageSize;
		private boolean includeStaticField;
		
		public GetDevsThread(String userName,int depId,int page,int pageSize,boolean includeStaticField){
			this.userName = userName;
			this.depId = depId;
			this.page = page;
			this.pageSize = pageSize;
			this.includeStaticField = includeStaticField;
		}
		
		@Override
		public void run() {
			String path = Network_Url.WebAPI.getUrlTrackingByDepId(userName, depId, page, pageSize, includeStaticField);
			String resultData = NetUtil.getResource(path);
			// On a timeout, the dialog is closed and only an empty SOCKETTIMEOUT message is
			// posted. Otherwise the raw body is passed on.
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)){
				progressDialog.dismiss();
				sendSocketTimeOutMsg();
			}else{
				progressDialog.dismiss();
				sendDevs(resultData);
			}
		}
	}
	
	/**
	 * Fetches for the first load and delivers the body as LOADDEVINFO, which parses it and then
	 * builds the list.
	 */
	private class GetDevByDepIdTtread extends Thread{
		private String userName;
		private int depId;
		private int page;
		private int pageSize;
		private boolean includeStaticField;
		
		public GetDevByDepIdTtread(String userName,int depId,int page,int pageSize,boolean includeStaticField){
			this.userName = userName;
			this.depId = depId;
			this.page = page;
			this.pageSize = pageSize;
			this.includeStaticField = includeStaticField;
		}
		
		@Override
		public void run() {
			String path = Network_Url.WebAPI.getUrlTrackingByDepId(userName, depId, page, pageSize, includeStaticField);
			String resultData = NetUtil.getResource(path);
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)){
				progressDialog.dismiss();
				sendSocketTimeOutMsg();
			}else{
				progressDialog.dismiss();
				sendDevInfos(resultData);
			}
		}
	}
	
	private void refreshDevList(){
		showProgress("正在查询车辆信息......");
		// The GetDevsThread is used as a Runnable, so its run method executes on the new outer
		// thread. It reloads the department that this screen shows.
		new Thread(new GetDevsThread(User.user,curDeptId, 1, 2000, true)).start();
	}
	
	private void sendSocketTimeOutMsg(){
		devHandler.sendEmptyMessage(MessageType.SOCKETTIMEOUT);
	}
	
	private void sendDevs(String msg){
		Bundle data = new Bundle();
		data.putString("msg", msg);
		Message message = new Message();
		message.setData(data);
		message.what = MessageType.DEVINFO;
		devHandler.sendMessage(message);
	}
	
	private void openOptionsDialog_over_time(){
		// A timeout that comes after the user has left the screen has no window to show on.
		if (isFinishing()) return;
        AlertDialog.Builder ad=new AlertDialog.Builder(this);
        ad.setTitle("");
        ad.setMessage("请求超时...");
        ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        ad.show();
	}
	
	private void showProgress(String msg){
		// The arguments make the dialog indeterminate and cancelable, so the back key can close it
		// while the fetch keeps running.
		progressDialog = ProgressDialog.show(this, "", msg, true, true);  
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 界面台数默认显示全部台数，台数改变重置adapter
		realData.clear();
		if (checkedId == devAll.getId()) {
			realData.addAll(allDevMap);
		} else if (checkedId == devOnline.getId()) {
			realData.addAll(onLineDevMap);
		} else {
			realData.addAll(offLineDevMap);
		}
		notifyDataChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(parent.getId()){
		case R.id.dev_list:
			// The adapter reads from realData, so the position maps to a row of the checked tab.
			Map<String, String> curData =(Map<String, String>) adapter.getItem(position);
			String imei = curData.get("imei");
			String name = curData.get("name");
			// The title is "imei(name)", or just the IMEI when the name is blank.
			showOperateDialog(StringUtils.isBlank(name)?imei:imei+"("+name+")",imei);
			User.chepai = name;
			User.deviceID = imei;
			break;
		}
	}
	
	public void showOperateDialog(String title,String imei){
		// The indexes 0, 1 and 2 of these options match the cases in Dial.onClick.
		String[] options = { "实时跟踪", "历史回放", "设备详情"};
		new AlertDialog.Builder(this).setTitle(title).setItems(options, new Dial(imei)).setNegativeButton("取消", new DialClose()).show();
	}
	
	private class Dial implements DialogInterface.OnClickListener{
		/**
		 * Holds the IMEI of the device this dialog was opened for.
		 */
		String imei = "";
		public Dial(String imei) {
			this.imei = imei;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				goTrackingPage(imei);
				break;
			case 1:
				goPlayBackPage(imei);
				break;
			case 2:
				goDevInfoPage(imei);
				break;
			default:
				break;
			}
		}
	}
	
	private class DialClose implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	
	private void goDevInfoPage(String imei){
        Intent intent = new Intent(this,InfoActivity.class);
        // This reads User.deviceID, which both selection paths set to the same IMEI before the
        // dialog can be clicked.
        intent.putExtra("imei",User.deviceID);
        startActivity(intent);
	}
	
	private void goTrackingPage(String imei){
        // Starts MainActivity with no extras.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
	}
	
	private void goPlayBackPage(String imei){
		Intent intent = new Intent(this,HistoryActivity.class);
		startActivity(intent);
	}
	
	//设备当前状态
	private static class DevState {
		// 1,未启用，2,离线，3,静止，4,行驶
		public final static String NOTENABLED = "未启用";
		/**
		 * Each row's "state" holds one of these strings, which is shown as is and compared in
		 * getView to choose the icon.
		 */
		public final static String OFFLINE = "离线";
		public final static String ONLINE = "静止";
		public final static String DRIVING = "行驶";
	}
	
	//Adapter
	public class MyAdapter extends BaseAdapter {
		/**
		 * Rows come from realData, so the count and items follow the checked tab.
		 */
		private LayoutInflater mInflater = null;
		public MyAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return realData.size();
		}

		@Override
		public Object getItem(int position) {
			return realData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when there is no recycled view, and the found views
			// are cached in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.dev_list, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.imei = (TextView) convertView.findViewById(R.id.imei);
				holder.state = (TextView)convertView.findViewById(R.id.state);
				holder.img = (ImageView)convertView.findViewById(R.id.dev_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Map<String,String>curData= (Map<String, String>) getItem(position);
			String curState = curData.get("state");
			holder.name.setText(curData.get("name"));
			holder.imei.setText(curData.get("imei"));
			holder.state.setText(curData.get("state"));
			// Offline and not-enabled devices get the offline icon. ONLINE (静止) and DRIVING
			// devices get the online icon.
			if (curState.equals(DevState.OFFLINE)||curState.equals(DevState.NOTENABLED)) {
				holder.img.setImageResource(R.drawable.dev_offline);
			}else {
				holder.img.setImageResource(R.drawable.dev_online);
			}
			
			return convertView;
		}
	}

	/**
	 * Holds the four views of a row so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		// 设备名称
		public TextView name;
		// 设备IMEI
		public TextView imei;
		// 设备状态
		public TextView state;
		// 设备图片
		public ImageView img;
	}
}
