/*
 * Binds each Device of the given list to a row of the platform's two-line list layout. The list is
 * held as given, and the position doubles as the item id.
 */
package com.telmenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenia.bean.Device;

import java.util.List;

/**
 * Rows of a device search: the name (or the plate when the name is empty) over the IMEI.
 */
public class SearchResultAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Device> list;

	public SearchResultAdapter(Context context, List<Device> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Device getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its two texts are set again.
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Device device = getItem(position);
		// The name must not be null, since its length is read. An empty name falls back to the
		// plate, even when the plate is empty too.
		String name = device.getName().length() > 0 ? device.getName() : device.getLicensePlate();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getImei());
		return convertView;
	}
}
