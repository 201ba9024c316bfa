/*
 * Shows the logged-in user's account details as a list and lets the user call the contact phone or
 * switch accounts. onCreate shows a progress dialog, sets the layout and starts GetAccInfo.
 * GetAccInfo fetches the account JSON off the main thread and posts either an account-info or a
 * timeout message to accHandler. On the main thread, the handler parses the JSON into five fields,
 * turns them into labelled lines in list, and attaches a MyAdapter that reads that shared list.
 * Tapping the fourth row starts a phone call, and confirming a switch clears a saved flag and
 * opens LoginActivity.
 */
package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnenia.weidai.ui.activity.LoginActivity;
import com.telmenia.util.NetUtil;
import com.telmenia.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AccountInfoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button changeAcc;
	private SharedPreferences user_info;
	private ListView listView;
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * This handler is created on the main thread during construction, so handleMessage runs there.
	 * List and view updates therefore happen on the UI thread, even though the request runs in
	 * GetAccInfo.
	 */
	private Handler accHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String rtnMsg = null;
			// The timeout message carries no bundle, so getData returns an empty one and rtnMsg
			// stays null.
			Object obj = msg.getData().get("msg");
			if (obj != null)
				rtnMsg = obj.toString();

			switch (msg.what) {
			case MessageType.ACCOUNTINFO:
				genAccList(rtnMsg);
				break;
			case MessageType.SOCKETTIMEOUT:
				openOptionsDialog_over_time();
				break;
			default:
				break;
			}
		}
	};
	private String userName;
	private String deptName;
	private String contactPerson;
	private String contactPhone;
	private String address;
	private ProgressDialog progressDialog;
	
	/**
	 * Must match the index of the phone line built in genListData. Reordering those lines means
	 * updating this value.
	 */
	private int phonePosition = 3; //联系电话位于第四行，以此来判断点击的是否是 电话号码一行
	
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showProgress("数据加载中.......");
		// requestWindowFeature must run before setContentView, which is why setWindowFeature calls
		// them in that order.
		setWindowFeature();
		new GetAccInfo().start();
		
		// The thread starts first, but its message is handled on the main thread only after
		// onCreate returns, so listView is already set by then.
		initControls();
	}
	private void setWindowFeature(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_account_info);
	}
	
	private void sendAccountInfo(String info) {
		Bundle bundle = new Bundle();
		bundle.putString("msg", info);

		Message msg = new Message();
		msg.setData(bundle);
		msg.what = MessageType.ACCOUNTINFO;

		accHandler.sendMessage(msg);
	}

	private void initControls() {
		user_info = getSharedPreferences("user_info_file", Activity.MODE_PRIVATE);

		Button back = (Button) findViewById(R.id.acc_back);
		back.setOnClickListener(this);

		changeAcc = (Button) findViewById(R.id.changeAcc);
		changeAcc.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.acc_info);
		listView.setOnItemClickListener(this);
	}

	private void parseJsonData(String resultData) {
		// Clearing first keeps repeated responses from stacking up duplicate rows.
		list.clear();
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(resultData);
			boolean isSuccess = jsonObj.getBoolean("success");
			// When success is false or parsing throws, the fields keep their earlier values, which
			// are null at first, so genListData then shows the text "null".
			if (isSuccess) {
				userName = jsonObj.getString("name");
				deptName = jsonObj.getString("deptName");
				contactPerson = jsonObj.getString("contactPerson");
				contactPhone = jsonObj.getString("contactPhone");
				address = jsonObj.getString("address");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void genListData() {
		// Each label ends with a full-width colon, which onItemClick splits on to extract the
		// phone number.
		list.add("用户名 ： " + userName);
		list.add("所属部门： " + deptName);
		list.add("联系人 ： " + contactPerson);
		list.add("联系电话 ： " + contactPhone);
		list.add("地址 ： " + address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acc_back:
			finish();
			break;
		case R.id.changeAcc:
			changeAccount();
			break;
		default:
			break;
		}
	}

	private void changeAccount() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		ad.setTitle("注意");
		ad.setMessage("确定要切换账号吗？");

		ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor ed = user_info.edit();
				// Clears AUTO_ISCHECK in user_info_file. commit writes it synchronously before
				// LoginActivity starts.
				ed.putBoolean("AUTO_ISCHECK", false);
				ed.commit();

				goLogginPage();
				// Sends an app-wide broadcast with the action "finish" for any registered
				// receivers, then closes this screen.
				getApplicationContext().sendBroadcast(new Intent("finish"));
				AccountInfoActivity.this.finish();
			}
		});

		ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		ad.show();
	}

	private void goLogginPage() {
		Intent intent = new Intent(this, LoginActivity.class);
		this.startActivity(intent);
	}

	private class MessageType {
		public static final int SOCKETTIMEOUT = 0;
		public static final int ACCOUNTINFO = 1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position == phonePosition){
			//拨打电话
			String phoneNum = ((String)adapter.getItem(position)).split("：")[1];
			if(!StringUtils.isBlank(phoneNum)){
				// ACTION_CALL places the call at once and needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNum.trim()));  
				startActivity(intent);  
			}
		}
	}

	private void genAccList(String info) {
		parseJsonData(info);
		genListData();
		initListView();
	}

	private void initListView() {
		// A new adapter is created for every response. It keeps no copy of the data and reads list
		// directly.
		adapter = new  MyAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Recycled rows reuse the ViewHolder stored as the view's tag, which avoids repeating
			// the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.acc_info_list, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.acc_info);
				holder.image = (ImageView)convertView.findViewById(R.id.acc_row_icon);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText((String)getItem(position));
			if(position==phonePosition){
				holder.image.setVisibility(View.VISIBLE);				
			}else{
				holder.image.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}

	private static class ViewHolder {
		public TextView name;
		public ImageView image;
	}

	private void openOptionsDialog_over_time() {
		// A timeout that comes after the user has left the screen has no window to show on.
		if (isFinishing()) return;
		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		ad.setTitle("");
		ad.setMessage("请求超时...");

		ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		ad.show();
	}
	
	private void sendSocketTimeOutMsg(){
		Message msg = new Message();
		msg.what = MessageType.SOCKETTIMEOUT;

		accHandler.sendMessage(msg);	
	}
	
	
	private class GetAccInfo extends Thread{

		@Override
		public void run() {
			String path = Network_Url.WebAPI.getAccountInfo(User.user);
			String resultData = NetUtil.getResource(path);
			
			// Compares against the NetUtil.getResource sentinel, ignoring case. Any other result,
			// even an empty string, is treated as account JSON.
			if (resultData.equalsIgnoreCase(NetUtil.SOCKET_TIMEOUT)) {
				// The progress dialog is dismissed in both branches before the message is posted.
				progressDialog.dismiss();
				sendSocketTimeOutMsg();
			}else{
				progressDialog.dismiss();
				sendAccountInfo(resultData);
			}
		}		
	}
	
	private void showProgress(String message){
		progressDialog = ProgressDialog.show(this, "", message, true, true);
	}
}
