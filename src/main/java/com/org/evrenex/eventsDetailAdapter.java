/*
 * Renders event detail rows and lets the user add an event to a calendar app. Each row shows start
 * and end times, city, date and title. It also shows an image and an HTML description when the
 * entry has a usable image path. The calendar button builds an ACTION_EDIT event intent. Its begin
 * and end times come from parsing the row's date and time strings with the helpers below, using
 * the current year.
 */
package com.org.evrenex;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixmevan.droidfu.WebImageView;
import com.evrenex.entities.EntityDetail;

import java.util.ArrayList;
import java.util.Calendar;

public class eventsDetailAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<EntityDetail> data = new ArrayList<EntityDetail>();
	public eventsDetailAdapter(Context ctx, ArrayList<EntityDetail> data) {
		this.mContext = ctx;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View mView = null;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.termine_detail_item, null);
		
		Button btnCalendar = (Button) mView.findViewById(R.id.btnTermineAdd);
		
		TextView txtHeadingBegin = (TextView) mView.findViewById(R.id.headingOneText);
		TextView txtHeadingEnd = (TextView) mView.findViewById(R.id.headingTwoText);
		TextView txtPlace = (TextView) mView.findViewById(R.id.txtPlace);
		TextView txtDate = (TextView) mView.findViewById(R.id.txtDate);
		TextView txtPlaceDetail = (TextView) mView.findViewById(R.id.txtDetailPlace);
		WebImageView imger = (WebImageView) mView.findViewById(R.id.imgImage);
		TextView imgText = (TextView) mView.findViewById(R.id.imgText);
		// An image is shown only when the path is non-empty and does not contain "no-image". The
		// path is appended to the site root, and the description is shown only together with an
		// image.
		if ( ! (data.get(position).image.contains("no-image") ) && !"".equals(data.get(position).image) ) {
			String imgURL = "http://www.newsportal.example/"+data.get(position).image;
			imger.setImageUrl(imgURL);
			imger.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			if(data.get(position).detail_desc!=null){
				imgText.setText(Html.fromHtml(data.get(position).detail_desc));
				imgText.setVisibility(View.VISIBLE);
			}
			imger.setVisibility(View.VISIBLE);
		} 
		else 
		{
			imger.setVisibility(View.GONE);
			imgText.setVisibility(View.GONE);
		}
		txtPlaceDetail.setText(data.get(position).title);
		txtHeadingBegin.setText(data.get(position).start);
		txtHeadingEnd.setText(data.get(position).end);
		txtPlace.setText(data.get(position).city);
		txtDate.setText(data.get(position).date);
		
		btnCalendar.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				// Starts from the current moment, so the event lands in the current year. Seconds
				// and milliseconds, which set() below leaves alone, keep their current values.
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = getMonth(data.get(position).date);
				int day = getDay(data.get(position).date);
				int hourStart = getHour(data.get(position).start); 
				int minuteStart = getMinute(data.get(position).start);
				int hourEnd = getHour(data.get(position).end); 
				int minuteEnd = getMinute(data.get(position).end);
				// For a date whose text after the space is "5.3." and a start of "18:30", this
				// sets day 5, month index 2 and 18:30.
				c.set(year, month, day, hourStart, minuteStart);
				long millis = c.getTimeInMillis();
				intent.putExtra("beginTime", millis);
				// Makes the calendar entry repeat every year.
				intent.putExtra("rrule", "FREQ=YEARLY");
				c.set(year, month, day, hourEnd, minuteEnd);
				millis = c.getTimeInMillis();
				intent.putExtra("endTime", millis);
				intent.putExtra("title",data.get(position).title);
				mContext.startActivity(intent);
				
			}
		});
		
		return mView;
	}
	
	/**
	 * Parses the digits after the first colon, so "18:30" gives 30. A string without a colon is
	 * parsed whole.
	 */
	protected int getMinute(String start) {
		String m = start.substring(start.indexOf(":")+1);
		return Integer.parseInt(m);
	}
	/**
	 * Parses the digits before the first colon, so "18:30" gives 18. A string without a colon
	 * makes substring throw.
	 */
	protected int getHour(String start) {
		String m = start.substring(0, start.indexOf(":"));
		return Integer.parseInt(m);
	}
	/**
	 * Expects text after the first space in the form D.M.; for example "x 5.3." gives 5.
	 */
	protected int getDay(String date) {
		String m = date.substring(date.indexOf(" ")+1);
		m = m.substring(0, m.indexOf("."));
		return Integer.parseInt(m);
	}
	/**
	 * Converts the 1-based month between the first and second dots after the space to Calendar's
	 * 0-based index, so "x 5.3." gives 3-1 = 2. A month of 0 stays 0 instead of becoming -1, and
	 * the text needs a dot after the month.
	 */
	protected int getMonth(String date) {
		String m = date.substring(date.indexOf(" ")+1);
		m = m.substring(m.indexOf(".")+1);
		m = m.substring(0, m.indexOf("."));
		int month = Integer.parseInt(m);
		if (month == 0)
			return 0;
		return month-1;
	}

}
