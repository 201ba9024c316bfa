package com.obnenia.weidai;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the old screens that close on the app-wide "finish" broadcast. Each subclass registers
 * and unregisters receiver itself.
 */
public class ReceiverActivity extends Activity {

	protected BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("finish".equals(intent.getAction())) {
				finish();
			}
		}
	};
}
