/*
 * Fetches one page of a channel's uploaded videos from the YouTube Data API on a background thread
 * and hands it to a listener. Callers set the listener and the page token before execute.
 * onPreExecute shows the optional dialog, raises Utils.isyoutubeListWorking and starts an empty
 * list. doInBackground makes two requests: the first resolves the channel's uploads playlist id,
 * and the second reads up to ten items of that playlist. onPostExecute clears the flag and passes
 * the list and the next page token back.
 */
package com.evrenex.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evrenex.entities.YoutubeEntity;
import com.org.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getYoutubeListing extends AsyncTask<String, Void, HashMap<String, String>> {

	/** instance variables **/
	ProgressDialog dialog;

	int page;
	public interface onApiYoutubeCompleted{
		public void onApiResults(List<YoutubeEntity> list, String nextToken);
	}
	
	/**
	 * Read in onPostExecute with no null check, so it must be set before the task finishes.
	 */
	onApiYoutubeCompleted onApiCompleteListener;

	List<YoutubeEntity> youtubeList;


	public void setOnApiLIstner(onApiYoutubeCompleted api) {
		this.onApiCompleteListener = api;
	}
	/**
	 * A null context means no progress dialog is created, and every later use of the dialog checks
	 * for null.
	 */
	public getYoutubeListing(Context ctx) {
		if (ctx == null)
			dialog = null;
		else {
			dialog = new ProgressDialog(ctx);
			dialog.setMessage("Aktualisiert ...");
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.show();
		}
		Utils.isyoutubeListWorking = true;
		this.youtubeList = new ArrayList<YoutubeEntity>();
	}
	
	/**
	 * Returned by doInBackground as it is and never assigned here, so callers get results through
	 * the listener or getList.
	 */
	private HashMap<String, String> result = null;

	String pagetoken = null;
	String nextPageToken = null;
	/**
	 * A null pagetoken requests the first page; otherwise it carries a nextPageToken from an
	 * earlier run.
	 */
	public void setInputParams(int pagingNumber, String pagetoken) {
		this.page = pagingNumber;
		this.pagetoken = pagetoken;
	}
	
	@Override
	protected HashMap<String, String> doInBackground(String... params) {
		try {
			String urlOne = "https://www.googleapis.com/youtube/v3/channels?part=contentDetails&forUsername=SAMPLEBRANDTV&key=YOUR_API_KEY";
			String responseRetrieved = Utils.getHttpClient(urlOne, false);
			String uploadsId = "";
			// Stays empty when the first request returns null or its JSON lacks the expected path,
			// and the second request is then skipped.
			if (responseRetrieved!=null) uploadsId = getUploadIdFromStringResponse(responseRetrieved);
			if ((uploadsId != null) && !(uploadsId.isEmpty())) {
				String urlTwo = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&playlistId="+uploadsId+"&maxResults=10";
				if (pagetoken != null)
					urlTwo = urlTwo.concat("&pageToken="+pagetoken);
				String responseRetrieved2 = Utils.getHttpClient(urlTwo, false);
				if (responseRetrieved2 == null) return result;
				JSONObject jobj = new JSONObject(responseRetrieved2);
				// getString needs the key: a response without nextPageToken throws before the
				// items are read, which leaves the list empty.
				nextPageToken = jobj.getString("nextPageToken");
				JSONArray items = jobj.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					YoutubeEntity aEntity = new YoutubeEntity();
					aEntity.createObjectFromJsonObj(items.getJSONObject(i));
					this.youtubeList.add(aEntity);
				}									
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Walks items[0].contentDetails.relatedPlaylists.uploads. Any exception, including an empty
	 * items array, yields the empty string.
	 */
	private String getUploadIdFromStringResponse(String responseRetrieved) {
		String uploadsId = "";
		try {
			JSONObject jobj = new JSONObject(responseRetrieved);
			uploadsId = jobj.getJSONArray("items").getJSONObject(0).getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads");
		} catch (Exception e) {
		}
		
		return uploadsId;
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		Utils.isyoutubeListWorking = false;
		// The list is passed even when empty, so a failed fetch reaches the listener as no items.
		// nextPageToken stays null unless the second response carried one.
		onApiCompleteListener.onApiResults(youtubeList, nextPageToken);
		try {
		if(dialog != null)
			dialog.dismiss();
		} catch (Exception e) {

		}
	}
	public List<YoutubeEntity> getList() {
		return this.youtubeList;
	}

}
