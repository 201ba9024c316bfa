/*
 * Builds a settings screen that lists the app's version name and release time, using a custom
 * title bar. onCreate sets the layout, fills the list and then registers the inherited receiver
 * for the "finish" action. The back button unregisters that receiver and closes the screen.
 */
package com.obnenia.weidai;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.telmenia.util.ContextUtil;

import java.util.ArrayList;

public class ShezhiActivity extends ReceiverActivity {
	private ListView listView;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initControlls, because findViewById only finds views once the content
		// view is set.
		setWindowFeature();
		initControlls();
		registerFilter();
	}

	/**
	 * @Description:调用标题栏的布局
	 */
	private void setWindowFeature() {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shezhi);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	}

	/**
	 * @Description: 初始化控件
	 */
	private void initControlls() {
		listView = (ListView) findViewById(R.id.about_app);
		// The list is filled before the adapter wraps it, so both rows show on first display.
		initList();
		initAdapter();

		listView.setAdapter(adapter);

		// 点击返回按钮
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pairs with the registration in registerFilter.
				unregisterReceiver(receiver);
				finish();
			}
		});
	}

	/**
	 * @Description:建立列表,写入列表
	 */
	private void initList() {
		String verName = ContextUtil.getVerName(this);// 得到客户端版本名
		list.add("软件版本： V" + verName);
		// Comes from the static default in User, not from the package.
		String time = User.relTime;
		list.add("发布时间： " + time);
	}

	/**
	 * @Description:初始化adapter
	 */
	private void initAdapter() {
		adapter = new ArrayAdapter<String>(ShezhiActivity.this,
				R.layout.black_one, list);

	}

	/**
	 * @Description:注册广播接收器
	 */
	private void registerFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish");
		try {
			// A failure is only printed, and the screen still opens.
			registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
