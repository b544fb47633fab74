/*
 * Background task that loads a single news item by id and delivers it as a NewsEntity to a
 * listener. onPreExecute shows the optional dialog, raises Utils.isTermineDetailWorking, which the
 * event detail loader shares, and creates an empty entity. doInBackground fills that entity from
 * the response's top-level fields. onPostExecute lowers the flag, calls the listener and dismisses
 * the dialog. The listener must be set before execute.
 */
package com.evrenex.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evrenex.entities.NewsEntity;
import com.org.utilities.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class getNewsDetail extends AsyncTask<String, Void, HashMap<String, String>>{

	private JSONObject jSonObject;
	private HashMap<String, String> result = null;
	private JSONObject responseRetrieved;
	private String token;
	private String message;
	private String code;
	NewsEntity this_news;
	onApiDetailCompleted onApiCompleteListener;

	ProgressDialog dialog;

	public getNewsDetail(Context inContext) {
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
		this_news = new NewsEntity();
	}

	@Override
	protected HashMap<String, String> doInBackground(String... args) {
		// execute must be given at least one argument, the news id. With none, args[0] throws
		// ArrayIndexOutOfBoundsException on the background thread.
		String detailUrl = args[0];
		try {
			// The multi-argument URI constructor quotes characters that are illegal in a query,
			// and toASCIIString escapes non-ASCII ones. An id containing a space is therefore sent
			// encoded rather than producing an invalid URL.
			URI uri = new URI("http", "turf-api.example", "/index.php", "id=1&eID=newsapi&android=yes&news_id=" + detailUrl, null);
			String strResponse = Utils.getHttpClient(uri.toASCIIString(), false);
			if (strResponse != null) {
				JSONObject jsonObject = new JSONObject(strResponse);
				if (jsonObject != null) {
					this_news.uid = jsonObject.getString("uid");
					this_news.news_date = jsonObject.getString("news_date");
					this_news.title = jsonObject.getString("title");
					this_news.subtitle = jsonObject.getString("subtitle");
					this_news.city = jsonObject.getString("city");
					this_news.base_url = jsonObject.getString("base_url");
					this_news.image = jsonObject.getString("image");
					this_news.teaser_desc = jsonObject.getString("teaser_desc");
					this_news.detail_desc = jsonObject.getString("detail_desc");
					this_news.detail_url = jsonObject.getString("detail_url");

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
		// After a failed request or parse the entity still arrives. It is never null, but fields
		// that were not read keep the empty strings NewsEntity starts with, so it may be blank or
		// only partly filled.
		onApiCompleteListener.onApiResults(this_news);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public NewsEntity getEntity() {
		return this.this_news;
	}

	public interface onApiDetailCompleted {
		void onApiResults(NewsEntity entity);
	}

}
