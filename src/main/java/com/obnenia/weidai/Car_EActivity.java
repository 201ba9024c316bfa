/*
 * Main screen of the app: it fetches the department tree, device search results, account data and
 * the latest app version on worker threads, and posts each raw response string to msgHandler under
 * a MessageType code. msgHandler runs on the main thread, where the matching method parses the
 * JSON and updates the screen or opens another activity. The department tree is parsed into mDatas
 * and shown through SimpleTreeAdapter; a refresh reuses that adapter once it exists. State shared
 * across threads includes progressDialog, which worker threads dismiss, and static User fields
 * that carry the user name, the chosen device and the update flag between screens. A newer version
 * code leads to an APK download, a signature check and the system installer.
 */
package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.telmenia.adapter.SearchResultAdapter;
import com.telmenia.bean.Device;
import com.telmenia.bean.FileBean;
import com.telmenia.util.ContextUtil;
import com.telmenia.util.NetUtil;
import com.telmenia.util.StringUtils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is the click listener for every button and menu row. onClick picks the action by
 * view id, and the "finish" receiver is registered in onCreate and unregistered in onDestroy.
 */
public class Car_EActivity extends ReceiverActivity implements View.OnClickListener {
	private SlidingMenu menu;
	private EditText editText;
	private ListView listview;
	/**
	 * Flat rows for the tree, rebuilt by parseDepTreeJson on every load. It is cleared first, so a
	 * refresh replaces the rows and does not append to them.
	 */
	private List<FileBean> mDatas = new ArrayList<FileBean>();

	/**
	 * Null until the first genDepList builds it; refreshData uses this null to choose between
	 * building the tree and reloading it.
	 */
	private TreeListViewAdapter adapter;
	/**
	 * Holds only the most recent dialog from showProgress. Worker threads dismiss whatever it
	 * points to at that moment, so a dialog replaced by a later showProgress call closes only when
	 * the user cancels it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Written by a tree row's button just before goDeviceListPage reads it.
	 */
	private String curDeptName;
	/**
	 * Time of the last back press that showed the exit toast. It starts at zero, so the first
	 * press always prompts.
	 */
	long mExitTime;
	
	/**
	 * Parsed from the version JSON in checkAppVersion; newAppName is shown in the update dialog.
	 */
	private int newAppCode;
	/**
	 * Horizontal download dialog, built in doUpdate, advanced by the download thread and cancelled
	 * in down.
	 */
	ProgressDialog update_software;
	private String newAppName;

	/**
	 * Values for Message.what; handleMessage ignores any other value through its default branch.
	 */
	private static class MessageType {
		public static final int APPVERSION = 0;
		public static final int SOCKETTIMEOUT = 1;
		public static final int DEPTREEINFO = 2;
		public static final int SEARCH_RESULT = 4;
		public static final int RELOADDEPDATA = 5;
		public static final int ACCOUNTINFO = 6;

	}

	/**
	 * Each key's value is the same as its name.
	 */
	public static class devListParam {
		public static final String depName = "depName";
		public static final String devCount = "devCount";
		public static final String devOnlineCount = "devOnlineCount";
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity, which
	 * is the main thread. Workers put their response under the "msg" key, and info stays null for
	 * empty messages such as SOCKETTIMEOUT.
	 */
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.getData().get("msg");
			String info = null;
			if (obj != null) {
				info = obj.toString();
			}

			switch (msg.what) {
			case MessageType.APPVERSION:
				Car_EActivity.this.checkAppVersion(info);
				break;
			case MessageType.SOCKETTIMEOUT:
				Car_EActivity.this.openOptionsDialog_over_time();
				break;
			case MessageType.DEPTREEINFO:
				Car_EActivity.this.genDepList(info);
				break;

			case MessageType.SEARCH_RESULT:
				Car_EActivity.this.showSearchResult(info);
				break;
			case MessageType.RELOADDEPDATA:
				Car_EActivity.this.refreshData(info);
				break;
			case MessageType.ACCOUNTINFO:
				Car_EActivity.this.GoAccInfoPage(info);
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * onResume also runs after onRestart and after onCreate, so the search box is empty every time
	 * the screen becomes visible.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		editText.setText("");
	}


    @Override
    protected void onResume() {
    	super.onResume();
    	editText.setText("");
    }
	
	/**
	 * setWindowFeature must run first because it sets the layout that every findViewById call
	 * below depends on. initSlidingMenu runs before initControls, which looks up the menu rows by
	 * id. The version check and the department load run at the same time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWindowFeature();
		initSlidingMenu();
		initControls();
		registerFilter();
		new Thread(new GetAppVersionThread()).start();
		showProgress("正在查找部门信息...");
		new Thread(new GetDepTree()).start();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFilter();
	}

	private void setWindowFeature() {
		// requestWindowFeature must be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去TITLE

		// ADJUST_RESIZE shrinks the layout while the keyboard is open; STATE_HIDDEN keeps the
		// keyboard closed when the screen opens, even though it contains the search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_car__e);
	}

	private void registerFilter() {
		IntentFilter filter = new IntentFilter();
		// The "finish" action is broadcast by logOut, by the data-error dialog and by a second
		// back press.
		filter.addAction("finish");
		registerReceiver(receiver, filter);
	}

	private void unregisterFilter() {
		unregisterReceiver(receiver);
	}

	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMenu(R.layout.layout_menu);
		// A scroll scale of 0.5 moves the menu at half the speed of the content as it slides.
		menu.setBehindScrollScale(0.5f);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	}

	private void initControls() {
		initSlidingMenuControls();
		editText = (EditText) findViewById(R.id.search_car);
		listview = (ListView) findViewById(R.id.dep_list);

		Button moreInfo = (Button) findViewById(R.id.more_info);
		Button fresh = (Button) findViewById(R.id.refresh);
		ImageButton searchBt = (ImageButton) findViewById(R.id.search_bt);

		moreInfo.setOnClickListener(this);
		fresh.setOnClickListener(this);
		searchBt.setOnClickListener(this);
	}

	private void initSlidingMenuControls() {
		TextView userInfo = (TextView) findViewById(R.id.user_name);

		LinearLayout about = (LinearLayout) findViewById(R.id.menu_about);
		LinearLayout logOut = (LinearLayout) findViewById(R.id.menu_log_out);
		LinearLayout accInfo = (LinearLayout) findViewById(R.id.menu_account);
		LinearLayout msgCenter = (LinearLayout) findViewById(R.id.menu_msg);
		LinearLayout feedBack = (LinearLayout) findViewById(R.id.menu_feed_back);
		LinearLayout valuation = (LinearLayout) findViewById(R.id.menu_evaluation);
		LinearLayout setting = (LinearLayout) findViewById(R.id.menu_setting);

		// The same User.user value is sent as the user name in every request below.
		userInfo.setText(User.user);

		accInfo.setOnClickListener(this);
		about.setOnClickListener(this);
		logOut.setOnClickListener(this);
		msgCenter.setOnClickListener(this);
		feedBack.setOnClickListener(this);
		valuation.setOnClickListener(this);
		setting.setOnClickListener(this);
	}

	// ///////////////////////////////////APPVERSION/////////////////////////////////////////

	private class GetAppVersionThread extends Thread {

		/**
		 * This is wrapped in new Thread(...), so only its run method is used. equalsIgnoreCase is
		 * called on the result, so this relies on getResource never returning null. On timeout it
		 * dismisses whichever progress dialog is current.
		 */
		public void run() {
			String path = Network_Url.WebAPI.getAppVersion("android");
			String resultData = NetUtil.getResource(path);
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)) {
				Car_EActivity.this.progressDialog.dismiss();
				Car_EActivity.this.sendSocketTimeOutMsg();
			} else {
				Car_EActivity.this.sendAppVersion(resultData);
			}
		}

	}

	/**
	 * Puts the body under "msg", the key that handleMessage reads; sendDepTreeInfo,
	 * sendReloadDepTreeInfo and sendAccountInfo follow the same pattern.
	 */
	private void sendAppVersion(String msg) {
		Bundle data = new Bundle();
		data.putString("msg", msg);
		Message message = new Message();
		message.setData(data);
		message.what = MessageType.APPVERSION;
		msgHandler.sendMessage(message);
	}

	/**
	 * Missing keys or bad JSON end the check quietly. For example, with an installed code of 5, a
	 * server versionCode of 6 opens doUpdate, while 5 or lower does nothing. The comparison is
	 * skipped entirely while User.update is false.
	 */
	private void checkAppVersion(String info) {
		try {
			JSONObject jsonObject = new JSONObject(info);
			newAppCode = jsonObject.getInt("versionCode");
			newAppName = jsonObject.getString("versionName");

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if(User.update){// 仅在允许提示更新时比较版本号
			int oldCode = ContextUtil.getVerCode(getApplicationContext());
			if (newAppCode > oldCode) {
				doUpdate();
			}
			
		}
		
	}

	// ///////////////////////////////////SEARCH_DEVICES/////////////////////////////////////////
	private class SearchDevicesThread extends Thread {
		private String userName;
		private String strSearchText;

		public SearchDevicesThread(String userName, String strSearchText) {
			this.userName = userName;
			this.strSearchText = strSearchText;
		}

		/**
		 * The request asks for page 0 with pageSize 50, so at most the first 50 matches come back.
		 * Any exception while encoding, including a null argument, leaves path as the bare base
		 * URL.
		 */
		public void run() {
			String path = Network_Url.WebAPI.getUrlSearchDeivices();
			try {
				path += ("userName=" + URLEncoder.encode(userName, "UTF-8") + "&searchText="
						+ URLEncoder.encode(strSearchText, "UTF-8") + "&page=" + 0 + "&pageSize=" + 50);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String resultData = NetUtil.getResource(path);
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)) {
				Car_EActivity.this.progressDialog.dismiss();
				Car_EActivity.this.sendSocketTimeOutMsg();
			} else {
				// The progress dialog is closed on this worker thread before the result is posted.
				Car_EActivity.this.progressDialog.dismiss();

				Bundle data = new Bundle();
				data.putString("msg", resultData);
				Message message = new Message();
				message.setData(data);
				message.what = MessageType.SEARCH_RESULT;
				Car_EActivity.this.msgHandler.sendMessage(message);
			}
		}

	}

	/**
	 * Each device becomes a Device with a trimmed name and IMEI; the licence plate is stored
	 * untrimmed. For example, name " A1 " and imei "123 " are stored as "A1" and "123". An empty
	 * array shows a toast and no dialog. Any parse error, such as a missing key, discards the
	 * whole list and shows an error toast.
	 */
	private void showSearchResult(String info) {
		ArrayList<Device> list = new ArrayList<Device>();
		try {
			JSONObject json = new JSONObject(info);
			JSONArray devInfos = json.getJSONArray("devices");
			if (devInfos.length() == 0) {
				Toast.makeText(getApplicationContext(), "没有搜索到设备!", Toast.LENGTH_LONG).show();
				return;
			} else {
				for (int i = 0; i < devInfos.length(); i++) {
					JSONObject obj = devInfos.getJSONObject(i);
					Device device = new Device();
					String name = StringUtils.blank2Empty(obj.getString("name"));
					String licensePlate = StringUtils.blank2Empty(obj.getString("licensePlate"));
					String imei = StringUtils.blank2Empty(obj.getString("imei"));
					device.setName(name.trim());
					device.setImei(imei.trim());
					device.setLicensePlate(licensePlate);
					list.add(device);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "搜索出现错误!", Toast.LENGTH_LONG).show();
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.list_search_result, (ViewGroup) findViewById(R.id.layout_search_result));
		ListView myListView = (ListView) layout.findViewById(R.id.list_view_search_result);
		final SearchResultAdapter adapter = new SearchResultAdapter(this, list);
		myListView.setAdapter(adapter);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen device is stored globally in User.chepai and User.deviceID before the
				// options open; goDevInfoPage later reads User.deviceID.
				Device device = adapter.getItem(position);

				User.chepai = device.getName();
				User.deviceID = device.getImei();

				showOperateDialog(device.getName(), device.getImei());
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		builder.create().show();

	}

	// ////////////////////////////////GET_DEP_TREE/////////////////////////////////////////
	private class GetDepTree extends Thread {

		/**
		 * Same request as RefreshDepTreeThread, but the result goes to DEPTREEINFO, which builds a
		 * new adapter.
		 */
		public void run() {
			String path = Network_Url.WebAPI.getDepTree(User.user, "", "");
			String resultData = NetUtil.getResource(path);
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)) {
				Car_EActivity.this.progressDialog.dismiss();
				Car_EActivity.this.sendSocketTimeOutMsg();
			} else {
				Car_EActivity.this.sendDepTreeInfo(resultData);
			}
		}

	}

	/**
	 * Sent with no bundle, so handleMessage passes a null info to openOptionsDialog_over_time.
	 */
	private void sendSocketTimeOutMsg() {
		msgHandler.sendEmptyMessage(MessageType.SOCKETTIMEOUT);
	}

	private void sendDepTreeInfo(String msg) {
		Bundle data = new Bundle();
		data.putString("msg", msg);
		Message message = new Message();
		message.setData(data);
		message.what = MessageType.DEPTREEINFO;
		msgHandler.sendMessage(message);
	}

	/**
	 * A null body opens the data-error dialog, whose button broadcasts "finish". Otherwise the
	 * order is parse, close the progress dialog, build the adapter, then attach it. If building
	 * fails, listview gets whatever adapter held before.
	 */
	private void genDepList(String info) {
		if (info == null) {
			Car_EActivity.this.openOptionsDialog_data_error();
			return;
		} else {
			parseDepTreeJson(info);
			progressDialog.dismiss();
			initDepTreeAdapter();
			listview.setAdapter(adapter);
		}

	}

	/**
	 * 将 "depts" 数组解析为部门树节点，节点名为 "部门名 (设备数)"。
	 */
	private void parseDepTreeJson(String info) {
		mDatas.clear();
		try {
			JSONObject json = new JSONObject(info);
			JSONArray jsonarray = json.getJSONArray("depts");
			// Each department needs deptName, count, onlineCount and deptId. getString and getInt
			// throw on a missing key, which ends the loop.
			Integer deptId = -1;
			Integer parentId = -1;
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject dept = (JSONObject) jsonarray.opt(i);

				String departName = dept.getString("deptName");
				String dCount = dept.getString("count");
				String dOnlineCount = dept.getString("onlineCount");
				deptId = dept.getInt("deptId");
				// A blank parentId becomes 0. A non-numeric value makes parseInt throw, which
				// stops the parse. For example, deptName "Sales" with count "12" gives the row
				// label "Sales (12)".
				parentId = StringUtils.isBlank(dept.getString("parentId")) ? 0 : Integer
						.parseInt(dept.getString("parentId"));
				mDatas.add(new FileBean(deptId, parentId, departName + " " + "(" + dCount + ")"));

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void initDepTreeAdapter() {
		try {
			// A default expand level of 0 is passed. The constructor declares reflection
			// exceptions; if it throws, adapter keeps its previous value, which is null on the
			// first load.
			adapter = new SimpleTreeAdapter<FileBean>(listview, Car_EActivity.this, mDatas, 0);
			// Clicking a node itself does nothing here. Navigation happens through the per-row
			// button set up in getConvertView.
			adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

				@Override
				public void onClick(Node node, int position) {

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Splitting at "(" removes the count suffix. For example, "Sales (12)" becomes "Sales ", with
	 * the trailing space kept.
	 */
	private void goDeviceListPage(int id) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putInt("deptId", id);
		data.putString("curDeptName", curDeptName.split("\\(")[0]);
		intent.putExtras(data);
		intent.setClass(this, DeviceListActivity.class);
		startActivity(intent);
	}

	/**
	 * An inner, non-static class, so a row's button can write curDeptName and call
	 * goDeviceListPage on the activity.
	 */
	public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

		public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
				throws IllegalArgumentException, IllegalAccessException {
			super(mTree, context, datas, defaultExpandLevel);
		}

		@Override
		public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse their ViewHolder from the view tag, so findViewById runs only
			// when a row is first inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
				viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
				viewHolder.imagebutton = (Button) convertView.findViewById(R.id.id_treenode_bu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// INVISIBLE rather than GONE, so labels stay aligned whether or not a node has an
			// icon.
			if (node.getIcon() == -1) {
				viewHolder.icon.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.icon.setImageResource(node.getIcon());
			}
			viewHolder.label.setText(node.getName());

			// The listener is replaced on every bind, so a recycled row's button always acts on
			// the node it currently shows.
			viewHolder.imagebutton.setTag(node.getId());
			viewHolder.imagebutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					User.groupID = Integer.toString(node.getId());
					curDeptName = node.getName();
					goDeviceListPage(node.getId());

				}
			});
			return convertView;
		}

		private final class ViewHolder {
			ImageView icon;
			TextView label;
			Button imagebutton;

		}
	}

	// ///////////////////////////REFRESH////////////////////////////////
	private class RefreshDepTreeThread extends Thread {

		/**
		 * Like GetDepTree, but it posts RELOADDEPDATA so that refreshData can reuse the existing
		 * adapter.
		 */
		public void run() {
			String path = Network_Url.WebAPI.getDepTree(User.user, "", "");
			String resultData = NetUtil.getResource(path);
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)) {
				Car_EActivity.this.progressDialog.dismiss();
				Car_EActivity.this.sendSocketTimeOutMsg();
			} else {
				Car_EActivity.this.sendReloadDepTreeInfo(resultData);
			}
		}

	}

	private void sendReloadDepTreeInfo(String msg) {
		Bundle data = new Bundle();
		data.putString("msg", msg);
		Message message = new Message();
		message.setData(data);
		message.what = MessageType.RELOADDEPDATA;
		msgHandler.sendMessage(message);
	}

	/**
	 * Reuses the existing adapter that genDepList created. A refresh that finishes before the first
	 * tree has loaded, or after it timed out, builds the tree through genDepList instead.
	 */
	private void refreshData(String info) {
		if (adapter == null) {
			genDepList(info);
			return;
		}

		parseDepTreeJson(info);
		progressDialog.dismiss();
		refreshDepTreeList();
	}

	/**
	 * Gives the rebuilt mDatas to the existing adapter instead of creating a new one.
	 */
	private void refreshDepTreeList() {
		adapter.changeDataOrg(mDatas);
	}

	/**
	 * The result reaches GoAccInfoPage, which forwards the raw JSON to AccountInfoActivity.
	 */
	private void ShowAccInfo() {
		showProgress("正在查询账户信息........");
		new Thread(new GetAccInfo()).start();
	}

	private class GetAccInfo extends Thread {

		public void run() {
			String path = Network_Url.WebAPI.getAccountInfo(User.user);
			String resultData = NetUtil.getResource(path);
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)) {
				Car_EActivity.this.progressDialog.dismiss();
				Car_EActivity.this.sendSocketTimeOutMsg();
			} else {
				// The dialog is dismissed here on the worker thread, before the result is posted.
				Car_EActivity.this.progressDialog.dismiss();
				Car_EActivity.this.sendAccountInfo(resultData);
			}
		}

	}

	private void sendAccountInfo(String msg) {
		Bundle data = new Bundle();
		data.putString("msg", msg);
		Message message = new Message();
		message.setData(data);
		message.what = MessageType.ACCOUNTINFO;
		msgHandler.sendMessage(message);
	}

	/**
	 * A null body opens the data-error dialog; otherwise the unparsed body travels as the "msg"
	 * extra.
	 */
	private void GoAccInfoPage(String info) {
		if (info == null) {
			openOptionsDialog_data_error();
		} else {
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putString("msg", info);
			intent.putExtras(data);
			intent.setClass(this, AccountInfoActivity.class);
			startActivity(intent);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// show func
	private void openOptionsDialog_over_time() {
		// A timeout that comes after the user has left the screen has no window to show on.
		if (isFinishing()) return;

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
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

	/**
	 * Confirming broadcasts "finish" through the application context, so every receiver registered
	 * for that action gets it.
	 */
	private void openOptionsDialog_data_error() {

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("");
		ad.setMessage("网络断开，程序将异常关闭...");
		ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int i) {
				Car_EActivity.this.getApplicationContext().sendBroadcast(new Intent("finish"));
				dialog.dismiss();
			}

		});
		ad.show();
	}

	/**
	 * Starts RefreshDepTreeThread; its result arrives in refreshData.
	 */
	private void showFreshDialog(String title) {

		showProgress("正在查询部门信息......");
		new Thread(new RefreshDepTreeThread()).start();
	}

	private void searchDevices() {

		showProgress("拼命搜索中...");
		// The text is read here on the main thread, before the worker starts. Empty text still
		// sends a request.
		String strSearchText = editText.getText().toString();
		new SearchDevicesThread(User.user, strSearchText).start();
	}

	/**
	 * Item index 0 opens tracking, 1 opens playback and 2 opens device details. Dial keeps its own
	 * copy of the IMEI.
	 */
	public void showOperateDialog(String title, final String imei) {
		String[] options = { "实时跟踪", "历史回放", "设备详情" };

		class Dial implements DialogInterface.OnClickListener {
			String imei = "";

			public Dial(String _imei) {
				imei = _imei;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					goTrackingPage(this.imei);
					break;
				case 1:
					goPlayBackPage(this.imei);
					break;
				case 2:
					goDevInfoPage(this.imei);
					break;
				}
			}
		}

		class DialClose implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		ab.setTitle(title).setItems(options, new Dial(imei)).setNegativeButton("取消", new DialClose()).show();
	}

	/**
	 * The IMEI extra comes from User.deviceID, which the search result click set to this same
	 * device.
	 */
	private void goDevInfoPage(String imei) {
		Intent intent = new Intent(this, InfoActivity.class);
		intent.putExtra("imei", User.deviceID);
		startActivity(intent);

	}

	/**
	 * No extras are put on this intent; the same holds for goPlayBackPage.
	 */
	private void goTrackingPage(String imei) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);

	}

	private void goPlayBackPage(String imei) {
		Intent intent = new Intent(this, HistoryActivity.class);
		startActivity(intent);

	}

	/**
	 * Closes screens through the same "finish" broadcast that the back-key exit uses.
	 */
	private void logOut() {
		this.getApplicationContext().sendBroadcast(new Intent("finish"));
	}

	private void showPrompt() {
		Toast.makeText(this, "页面开发中.....", Toast.LENGTH_LONG).show();
	}

	private void showAboutModel() {
		Intent intent = new Intent();
		intent.setClass(this, ShezhiActivity.class);
		startActivity(intent);
	}

	private void showProgress(String msg) {
		// Indeterminate and cancelable, so the user can close it with back before the worker
		// dismisses it.
		progressDialog = ProgressDialog.show(this, "", msg, true, true);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_info:
			this.menu.toggle();
			break;

		case R.id.search_bt:
			searchDevices();
			break;

		case R.id.refresh:
			showFreshDialog("刷新");
			break;
		case R.id.menu_account:
			// Opens AccountInfoActivity with no "msg" extra, unlike GoAccInfoPage.
			goAccountInfoPage();
			break;
		case R.id.menu_msg:
			showPrompt();
			break;
		case R.id.menu_feed_back:
			showPrompt();
			break;
		case R.id.menu_evaluation:
			showPrompt();
			break;
		case R.id.menu_about:
			showAboutModel();
			break;
		case R.id.menu_setting:
			showPrompt();
			break;
		case R.id.menu_log_out:
			logOut();
			break;
		}

	}

	private void goAccountInfoPage() {
		Intent intent = new Intent();
		intent.setClass(this, AccountInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * "Update" builds a 0–100 progress dialog and starts downLoad. "Not now" sets User.update to
	 * false, so checkAppVersion skips its comparison until the back key or an exit confirmation
	 * sets it true again.
	 */
	public void doUpdate() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage("检测到软件新版本V" + newAppName)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						update_software = new ProgressDialog(Car_EActivity.this);
						update_software.setMax(100);
						update_software.setTitle("正在下载...");
						update_software.setMessage("请稍后...");
						update_software.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						
						downLoad();
						dialog.dismiss();
					}
				}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						User.update = false;
						dialog.dismiss();
					}
				}).create();
		dialog.show();

	}

	/**
	 * The APK is saved as wdtrack.apk in the external storage root, written in 1024-byte chunks.
	 * The float cast avoids integer division; for example, 1,024,000 of 2,048,000 bytes gives 50.
	 * When the length is unknown or zero, the bar stays at 0.
	 */
	public void downLoad() {
		update_software.show();
		new Thread() {
			public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(Network_Url.url + "upload/wdtrack.apk");
				HttpResponse response;
				try {
					response = httpClient.execute(httpGet);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(Environment.getExternalStorageDirectory(), "wdtrack.apk");
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								update_software.setProgress((int) ((float) count / length * 100));
							}

						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Called on the download thread once the file is closed.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Looper.prepare gives this worker thread its own queue, so the new Handler binds to it and
	 * the posted Runnable runs on the same thread once Looper.loop starts. Looper.loop does not
	 * return until that looper quits, which nothing here requests.
	 */
	public void down() {
		Looper.prepare();
		new Handler().post(new Runnable() {
			public void run() {
				update_software.cancel();
				update();
			}
		});
		Looper.loop();
	}

	/**
	 * The installer opens only when the downloaded file passes the signature check; otherwise a
	 * toast appears and nothing is installed.
	 */
	public void update() {
		File apkFile = new File(Environment.getExternalStorageDirectory(), "wdtrack.apk");
		if (!isSignedLikeThisApp(apkFile)) {
			Toast.makeText(getApplicationContext(), "安装包校验失败!", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * Returns true only when the archive parses, carries signatures, has this app's package name,
	 * and has a signature array equal, element by element and in order, to the installed one. An
	 * archive with a different package name returns false before any signatures are compared.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Back closes any progress dialog, then closes the menu if it is open. Otherwise a second
	 * press within 2000 ms broadcasts "finish". For example, a press at 10,000 ms shows the toast;
	 * a press at 11,500 ms exits, but one at 12,500 ms prompts again. Every key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(progressDialog!=null){progressDialog.dismiss();}
			if (menu.isMenuShowing()) {
				menu.showContent();
			} else {
				User.update =true;
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {					
					getApplicationContext().sendBroadcast(new Intent("finish"));					
				}
			}
		}
		return false;
	}


	/**
	 * Confirming does what the second back press does: it sets User.update to true and broadcasts
	 * "finish".
	 */
	private void openOptionsDialog() {

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("");
		ad.setMessage("确定要退出吗？");
		ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int i) {
				User.update =true;
				Car_EActivity.this.getApplicationContext().sendBroadcast(new Intent("finish"));
				dialog.dismiss();

			}

		});
		ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				dialog.dismiss();
			}
		});
		ad.show();
	}


}
