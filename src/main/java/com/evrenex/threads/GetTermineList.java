/*
 * Background task that downloads the events feed, which is grouped by month, and flattens it into
 * one list of EventsEntity rows for a listener. onPreExecute shows the optional non-cancelable
 * dialog, sets the shared isEventLoaderWorking flag and creates the list. doInBackground parses
 * the feed. onPostExecute resets the flag, calls the listener and dismisses the dialog. The
 * listener must be set before execute, because it is called without a null check.
 */
package com.evrenex.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evrenex.entities.EventsEntity;
import com.org.utilities.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTermineList extends AsyncTask<String, Void, HashMap<String, String>>{

	private JSONObject jSonObject;
	private HashMap<String, String> result = null;
	private JSONObject responseRetrieved;
	private String token;
	private String message;
	private String code;
	ArrayList<EventsEntity> Gevents_list;
	onApiCompleted onApiCompleteListener;

	ProgressDialog dialog;

	public GetTermineList(Context inContext) {
		if (inContext == null) {
			dialog = null;
		} else {
			dialog = new ProgressDialog(inContext);
			dialog.setMessage("Aktualisiert ...");
		}
	}

	public void setOnApiLIstner(onApiCompleted listner) {
		this.onApiCompleteListener = listner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.show();
		}
		Utils.isEventLoaderWorking = true;
		Gevents_list = new ArrayList<EventsEntity>();
	}

	@Override
	protected HashMap<String, String> doInBackground(String... args) {

		try {
			URI uri = new URI("http", "turf-api.example", "/index.php", "id=1&eID=eventsapi", null);
			String strResponse = Utils.getHttpClient(uri.toASCIIString(), false);
			if (strResponse != null) {
				JSONArray jsonArray = new JSONArray(strResponse);
				if (jsonArray != null) {

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject thisMonthObj = jsonArray.getJSONObject(i);
						JSONArray thismonthArray = thisMonthObj.getJSONArray("events");
						// month header entry, followed by that month's events
						EventsEntity thisEvent = new EventsEntity();
						thisEvent.month = thisMonthObj.getString("month");
						// Each month yields one header row with only month set, followed by its
						// events. For example, [{"month":"Mai","events":[a,b]}] becomes a header
						// (month "Mai", with location, timestamp and date null), then a, then b.
						Gevents_list.add(thisEvent);
						for (int j = 0; j < thismonthArray.length(); j++) {
							this.responseRetrieved = thismonthArray.getJSONObject(j);
							EventsEntity thisInnerEvent = new EventsEntity();
							thisInnerEvent.location = this.responseRetrieved.getString("location");
							thisInnerEvent.timestamp = this.responseRetrieved.getString("timestamp");
							thisInnerEvent.date = this.responseRetrieved.getString("date");
							// Event rows get an empty month, which keeps them apart from header
							// rows, whose month is set.
							thisInnerEvent.month = "";
							Gevents_list.add(thisInnerEvent);
						}
					}
				}
			}
		} catch (JSONException e) {
			// There is no retry. Rows added before the failure remain, so a malformed event can
			// leave a month header without all of its events.
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		Utils.isEventLoaderWorking = false;
		// Called even after a failure, with whatever rows were added. The list is never null here
		// because onPreExecute created it.
		onApiCompleteListener.onApiResults(Gevents_list);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public ArrayList<EventsEntity> getEventsList() {
		return this.Gevents_list;

	}

	public interface onApiCompleted {
		void onApiResults(ArrayList<EventsEntity> eventsList);
	}

}
