/*
 * Turns a list of EventsEntity into list rows. An entry with a month gets the header layout
 * showing the month. An entry whose month is empty gets the item layout with its date and place.
 */
package com.org.evrenex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrenex.entities.EventsEntity;

import java.util.ArrayList;

/**
 * Row adapter for the event dates. A row with a month is a month header; a row whose month is ""
 * is a race day showing its date and place. The constructor copies the entries into its own list.
 */
public class eventsAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<EventsEntity> data = new ArrayList<EventsEntity>();
	public eventsAdapter(Context ctx, ArrayList<EventsEntity> data) {
		this.mContext = ctx;
		// Because the entries are copied, later changes to the caller's list only show in a new
		// adapter.
		this.data.addAll(data);
	}
	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = null;
		// A fresh row is inflated on every call and convertView is not reused, so a recycled row
		// of the other layout never arrives here.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		EventsEntity entity = data.get(position);
		// month must not be null, or equals throws.
		if (entity.month.equals("")) {
			mView = inflater.inflate(R.layout.termine_main_item, null);
			TextView txtDate = (TextView) mView.findViewById(R.id.txtDate);
			TextView txtPlace = (TextView) mView.findViewById(R.id.txtPlace);
			txtDate.setText(entity.date);
			txtPlace.setText(entity.location);
		} else {
			mView = inflater.inflate(R.layout.termine_header_item, null);
			TextView txtMonth = (TextView) mView.findViewById(R.id.header);
			txtMonth.setText(entity.month);
		}
		return mView;
	}

}
