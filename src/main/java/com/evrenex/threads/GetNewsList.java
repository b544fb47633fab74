/*
 * Background task that downloads the news list, turns each JSON item into a NewsEntity and hands
 * the list to a registered listener on the UI thread. onPreExecute shows an optional
 * non-cancelable progress dialog, raises the shared loader flag and creates a fresh list.
 * doInBackground fills that list. onPostExecute clears the flag, calls the listener and dismisses
 * the dialog. setOnApiLIstner must be called before execute, because the listener is invoked
 * without a null check.
 */
package com.evrenex.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evrenex.entities.NewsEntity;
import com.org.utilities.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsList extends AsyncTask<String, Void, HashMap<String, String>>{

	private JSONObject jSonObject;
	private HashMap<String, String> result = null;
	private JSONObject responseRetrieved;
	private String token;
	private String message;
	private String code;
	ArrayList<NewsEntity> Gnews_list;
	onApiCompleted onApiCompleteListener;

	ProgressDialog dialog;

	public GetNewsList(Context inContext) {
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
		// GetTermineList uses the same flag, so it stays true while either loader runs and turns
		// false as soon as either one finishes.
		Utils.isEventLoaderWorking = true;
		Gnews_list = new ArrayList<NewsEntity>();
	}

	@Override
	protected HashMap<String, String> doInBackground(String... args) {

		int iCounter = 1;
		// iCounter starts at 1 and is decremented after each pass, so the loop requests page 1
		// only. A JSON or URI error ends the loop early through break.
		while (iCounter >= 1) {
			try {
				URI uri = new URI("http", "turf-api.example", "/index.php", "id=1&eID=newsapi&page=" + iCounter, null);
				String strResponse = Utils.getHttpClient(uri.toASCIIString(), false);
				if (strResponse != null) {
					JSONObject jsonObject = new JSONObject(strResponse);
					if (jsonObject != null) {

						JSONArray jsonArray = jsonObject.getJSONArray("news");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject thisNewsObj = jsonArray.getJSONObject(i);
							NewsEntity thisNews = new NewsEntity();							
							thisNews.base_url = thisNewsObj.getString("base_url");
							thisNews.city = thisNewsObj.getString("city");
							thisNews.detail_desc = thisNewsObj.getString("detail_desc");
							thisNews.detail_url = thisNewsObj.getString("detail_url");
							thisNews.image = thisNewsObj.getString("image");
							thisNews.news_date = thisNewsObj.getString("news_date");
							thisNews.subtitle = thisNewsObj.getString("subtitle");
							thisNews.teaser_desc = thisNewsObj.getString("teaser_desc");
							thisNews.title = thisNewsObj.getString("title");
							thisNews.uid = thisNewsObj.getString("uid");
							// Items parsed before a JSONException stay in the list, so the
							// listener can receive a partial page.
							Gnews_list.add(thisNews);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				break;
			}

			iCounter--;
		}
		return result;
	}

	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		Utils.isEventLoaderWorking = false;
		// The data travels through this list, not the return value, because result is never
		// assigned and onPostExecute always receives null.
		onApiCompleteListener.onApiResults(Gnews_list);
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public ArrayList<NewsEntity> getNewsList() {
		return this.Gnews_list;

	}

	public interface onApiCompleted {
		void onApiResults(ArrayList<NewsEntity> newsList);
	}

}
