/*
 * Shows the event details for the timestamp passed in the intent extra "timestamp", loaded by
 * getTermineDetail and shown through eventsDetailAdapter. A load starts only when
 * Utils.isTermineDetailWorking is false and Utils.isOnline reports a connection; when offline, a
 * toast is shown instead.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrenex.entities.EntityDetail;
import com.evrenex.threads.getTermineDetail;
import com.org.utilities.Utils;

import java.util.ArrayList;

public class termine_detail extends Activity {

	ToggleButton btnToggleJockey;
	ToggleButton btnTogglePferd;
	ToggleButton btnToggleTrainer;
	ListView detailList;
	TextView txtLastHEading;
	ArrayList<EntityDetail> Gevent_list;
	Context context;
	private String Gtimestamp;

	@Override
	protected void onResume() {
		super.onResume();
		// On return to the screen, a load starts only while no list has arrived, so a list already
		// shown is not fetched again.
		if (!Utils.isTermineDetailWorking) {
			if (!Utils.isOnline(context)) {
				Toast.makeText(context, "Internet not working!",
						Toast.LENGTH_LONG).show();
			} else {
				if (Gevent_list == null) {
					getTermineDetail gs = new getTermineDetail(context);
					gs.execute(Gtimestamp);
					gs.setOnApiLIstner(new getTermineDetail.onApiDetailCompleted() {

						@Override
						public void onApiResults(
								ArrayList<EntityDetail> events_list) {
							Gevent_list = events_list;
							updateList();
						}

					});
				}
			}
		}
	}

	protected void updateList() {
		// A new adapter is built for each result and replaces the previous one.
		detailList.setAdapter(new eventsDetailAdapter(context, Gevent_list));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = termine_detail.this;
		setContentView(R.layout.termine_detail_screen);
		// Null when the extra is missing; it is passed unchanged to the loader.
		Gtimestamp = getIntent().getStringExtra("timestamp");
		detailList = (ListView) findViewById(R.id.listTopFifty);
		if (!Utils.isTermineDetailWorking) {
			if (!Utils.isOnline(context)) {
				Toast.makeText(context, "Internet not working!",
						Toast.LENGTH_LONG).show();
			} else {
				getTermineDetail gs = new getTermineDetail(context);
				gs.execute(Gtimestamp);
				gs.setOnApiLIstner(new getTermineDetail.onApiDetailCompleted() {

					@Override
					public void onApiResults(ArrayList<EntityDetail> events_list) {
						Gevent_list = events_list;
						updateList();
					}

				});
			}
		}
	}
}
