/*
 * Downloads news pages from the portal's JSON API on a background thread and builds NewsEntity
 * objects for a listener. Callers set the listener and call setInputParams before execute.
 * onPreExecute shows the optional dialog, raises Utils.isNewsListLoaderWorking and resets
 * Gnews_list. doInBackground fetches either the single page Gpage or, in recursive mode, pages 1
 * through Gpage in ascending order, adding all items to one list. onPostExecute clears the flag
 * and gives the list, which may be null, to the listener.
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

public class listGetNewsList extends AsyncTask<String, Void, HashMap<String, String>> {

	/** instance variables **/
	private JSONObject responseRetrieved;
	ProgressDialog dialog; 
	private String code;
	private String message;
	private JSONObject jSonObject;
	private String token;
	/**
	 * Receives null when no page produced a list, for example when the first request returned
	 * null.
	 */
	public interface onApiCompleted{
		public void onApiResults(ArrayList<NewsEntity> list);
	}
	
	

	/**
	 * Called in onPostExecute with no null check, so it must be set before the task finishes.
	 */
	onApiCompleted onApiCompleteListener;

	public void setOnApiLIstner(onApiCompleted api) {
		this.onApiCompleteListener = api;
	}
	public listGetNewsList(Context ctx) {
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
		// Lets other code see that a load is running; onPostExecute clears it again.
		Utils.isNewsListLoaderWorking = true;
		// Cleared so that doInBackground builds a fresh list.
		this.Gnews_list = null;
	}
	
	
	public int Gpage = 1;
	public Boolean isRecursive = false; //when true, pages 1 to Gpage are fetched in turn
	public void setInputParams(int pagenumber, boolean recr) {
		this.Gpage = pagenumber;
		this.isRecursive = recr; 
	}
	/**
	 * Stays null. Results reach callers through the listener and getNewsList.
	 */
	private HashMap<String, String> result = null;
	ArrayList<NewsEntity> Gnews_list;
	@Override
	protected HashMap<String, String> doInBackground(String... params) {
		try 
		{
			URI uri = null;
			String responseRetrieved;
			// iCounter only counts passes. In recursive mode the page is Gpage-iCounter+1, so
			// Gpage 3 requests pages 1, 2 and 3. Otherwise the loop breaks after one pass on page
			// Gpage. A Gpage of 0 or less makes no request and leaves the list null.
			for (int iCounter = Gpage; iCounter >= 1; iCounter--){
				if (isRecursive) {
					uri = new URI("http", "newsportal.example", "/index.php", "id=1&eID=newsapi&page="+(Gpage-iCounter+1), null);
				}
				if (!isRecursive) {
					uri = new URI("http", "newsportal.example", "/index.php", "id=1&eID=newsapi&page="+(Gpage), null);
				}
				// The query is given as a separate URI component, so toASCIIString percent-encodes
				// any characters that need it.
				responseRetrieved = Utils.getHttpClient(uri.toASCIIString(), false);
				
				// An HTTP failure stops the loop. Gnews_list keeps whatever the previous pages
				// produced.
				if(responseRetrieved == null)
					return null;

				// A body that is not JSON throws JSONException here, which ends the run and keeps
				// the items from earlier pages.
				JSONObject jobj = new JSONObject(responseRetrieved);
				if (jobj != null) {
					// The first page that answers makes the list; the pages after it in the same
					// run append to it.
					if (Gnews_list == null)
						Gnews_list = new ArrayList<NewsEntity>();
					JSONArray newsArray = jobj.getJSONArray("news");
					for (int i = 0; i < newsArray.length(); i++) {
						JSONObject thisNewsObj = newsArray.getJSONObject(i);
						NewsEntity thisNews = new NewsEntity();
						
						// Each key is required. A missing one throws, and the catch below ends the
						// whole run, so items already added from this page stay in the list.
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
						Gnews_list.add(thisNews);
					}							
				}
				if (!isRecursive) break;
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		} 
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		Utils.isNewsListLoaderWorking = false;
		onApiCompleteListener.onApiResults(this.Gnews_list);
		try {
		if(dialog != null)
			dialog.dismiss();
		} catch (Exception e) {

		}
	}
	public ArrayList<NewsEntity> getNewsList() {
		return this.Gnews_list;
	}

}
