/*
 * Background task that loads the events for one date and turns each into an EntityDetail for a
 * listener. onPreExecute shows the optional dialog, sets Utils.isTermineDetailWorking, which the
 * news detail loader also toggles, and creates an empty list. doInBackground fills that list from
 * a top-level JSON array. onPostExecute clears the flag, calls the listener and dismisses the
 * dialog. The listener must be set before execute.
 */
package com.evrenex.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evrenex.entities.EntityDetail;
import com.org.utilities.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getTermineDetail extends AsyncTask<String, Void, HashMap<String, String>>{

	private JSONObject jSonObject;
	private HashMap<String, String> result = null;
	private JSONObject responseRetrieved;
	private String token;
	private String message;
	private String code;
	ArrayList<EntityDetail> Gevents_list;
	onApiDetailCompleted onApiCompleteListener;

	ProgressDialog dialog;

	public getTermineDetail(Context inContext) {
		if (inContext == null) {
			dialog = null;
		} else {
			dialog = new ProgressDialog(inContext);
			dialog.setMessage("Aktualisiert ...");
		}
	}

	public void setOnApiLIstner(onApiDetailCompleted onApiCompleted) {
		this.onApiCompleteListener = onApiCompleted;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.show();
		}
		Utils.isTermineDetailWorking = true;
		Gevents_list = new ArrayList<EntityDetail>();
	}

	@Override
	protected HashMap<String, String> doInBackground(String... args) {
		// The first execute argument is passed as event_date without any check. Calling execute
		// with no arguments throws ArrayIndexOutOfBoundsException.
		String date = args[0];
		try {
			URI uri = new URI("http", "turf-api.example", "/index.php", "id=1&eID=eventsapi&event_date=" + date, null);
			String strResponse = Utils.getHttpClient(uri.toASCIIString(), false);
			if (strResponse != null) {
				// The response must be a JSON array. An object or other text makes this
				// constructor throw JSONException, and the list stays empty.
				JSONArray jsonArray = new JSONArray(strResponse);
				if (jsonArray != null) {

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject thisEventObj = jsonArray.getJSONObject(i);
						EntityDetail thisEvent = new EntityDetail();
						// getString throws on a missing key, so one incomplete event ends the loop
						// and only the events before it are kept.
						thisEvent.city = thisEventObj.getString("city");
						thisEvent.date = thisEventObj.getString("date");
						thisEvent.detail_desc = thisEventObj.getString("detail_desc");
						thisEvent.end = thisEventObj.getString("end");
						thisEvent.image = thisEventObj.getString("image");
						thisEvent.start = thisEventObj.getString("start");
						thisEvent.title = thisEventObj.getString("title");
						thisEvent.uid = thisEventObj.getString("uid");
						Gevents_list.add(thisEvent);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		Utils.isTermineDetailWorking = false;
		// When nothing was parsed, the listener gets an empty list rather than null, because
		// onPreExecute created it.
		onApiCompleteListener.onApiResults(Gevents_list);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public ArrayList<EntityDetail> getEventsList() {
		return this.Gevents_list;

	}

	public interface onApiDetailCompleted {
		void onApiResults(ArrayList<EntityDetail> eventsList);
	}

}
