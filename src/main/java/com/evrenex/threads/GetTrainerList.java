/*
 * Background task that fetches one ranking document holding trainer, jockey and horse arrays, and
 * parses each array into its own list of TopFiftyEntity. onPreExecute shows the optional dialog,
 * sets Utils.isWorking and creates all three lists. doInBackground fills them through the three
 * load methods. onPostExecute clears the flag, passes the lists to the listener in trainer,
 * jockey, horse order and dismisses the dialog. The listener must be set before execute, because
 * it is called without a null check.
 */
package com.evrenex.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evrenex.entities.TopFiftyEntity;
import com.org.utilities.Utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrainerList extends AsyncTask<String, Void, HashMap<String, String>>{

	private JSONObject jSonObject;
	private HashMap<String, String> result = null;
	private String token;
	private String message;
	private String code;
	ArrayList<TopFiftyEntity> horse_list;
	ArrayList<TopFiftyEntity> trainer_list;
	ArrayList<TopFiftyEntity> jockey_list;
	onApiCompleted onApiCompleteListener;

	ProgressDialog dialog;

	public GetTrainerList(Context inContext) {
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
		// This task uses its own isWorking flag and never touches isEventLoaderWorking, which the
		// news and events loaders share.
		Utils.isWorking = true;
		trainer_list = new ArrayList<TopFiftyEntity>();
		jockey_list = new ArrayList<TopFiftyEntity>();
		horse_list = new ArrayList<TopFiftyEntity>();
	}

	@Override
	protected HashMap<String, String> doInBackground(String... args) {

		try {
			URI uri = new URI("http", "turf-api.example", "/index.php", "id=1&eID=top50_api", null);
			String strResponse = Utils.getHttpClient(uri.toASCIIString(), false);
			if (strResponse != null) {
				jSonObject = new JSONObject(strResponse);
				if (jSonObject != null) {
					// All three arrays are looked up before any of them is loaded. If any key is
					// missing, the exception comes before parsing and the listener receives three
					// empty lists.
					JSONArray jsonTrainerArray = jSonObject.getJSONArray("trainer");
					JSONArray jsonJockeyArray = jSonObject.getJSONArray("jockey");
					JSONArray jsonhorseArray = jSonObject.getJSONArray("horses");
					// The arrays load in this order. A JSONException in the jockey array leaves
					// trainers complete, jockeys partial and horses empty.
					loadTrainerList(jsonTrainerArray);
					loadJockeyList(jsonJockeyArray);
					loadHorseList(jsonhorseArray);

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void loadHorseList(JSONArray jsonhorseArray) throws JSONException {

		if (jsonhorseArray != null) {
			for (int i = 0; i < jsonhorseArray.length(); i++) {
				JSONObject thisHorseObj = jsonhorseArray.getJSONObject(i);
				TopFiftyEntity thisHorse = new TopFiftyEntity();
				// getString throws on a missing key, so one incomplete entry stops this list and
				// skips the lists loaded after it.
				thisHorse.actualPos = thisHorseObj.getString("actualPos");
				thisHorse.lastPos = thisHorseObj.getString("lastPos");
				thisHorse.posDiff = thisHorseObj.getString("posDiff");
				thisHorse.displayName = thisHorseObj.getString("displayName");
				// Horse rows take winrate from the winrate key. The trainer and jockey loaders
				// read it from siege instead.
				thisHorse.winrate = thisHorseObj.getString("winrate");
				this.horse_list.add(thisHorse);
			}
		}

	}

	private void loadJockeyList(JSONArray jsonJockeyArray) throws JSONException {
		if (jsonJockeyArray != null) {
			for (int i = 0; i < jsonJockeyArray.length(); i++) {
				JSONObject thisJockeyObj = jsonJockeyArray.getJSONObject(i);
				TopFiftyEntity thisJockey = new TopFiftyEntity();
				thisJockey.actualPos = thisJockeyObj.getString("actualPos");
				thisJockey.lastPos = thisJockeyObj.getString("lastPos");
				thisJockey.posDiff = thisJockeyObj.getString("posDiff");
				thisJockey.displayName = thisJockeyObj.getString("displayName");
				thisJockey.winrate = thisJockeyObj.getString("siege");
				this.jockey_list.add(thisJockey);
			}
		}
	}

	private void loadTrainerList(JSONArray jsonTrainerArray) throws JSONException {
		if (jsonTrainerArray != null) {
			for (int i = 0; i < jsonTrainerArray.length(); i++) {
				JSONObject thisTrainerObj = jsonTrainerArray.getJSONObject(i);
				TopFiftyEntity thisTrainer = new TopFiftyEntity();
				thisTrainer.actualPos = thisTrainerObj.getString("actualPos");
				thisTrainer.lastPos = thisTrainerObj.getString("lastPos");
				thisTrainer.posDiff = thisTrainerObj.getString("posDiff");
				thisTrainer.displayName = thisTrainerObj.getString("displayName");
				thisTrainer.winrate = thisTrainerObj.getString("siege");
				this.trainer_list.add(thisTrainer);
			}
		}

	}

	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		Utils.isWorking = false;
		// Called even after a parse failure, so the lists may be empty or partial but are never
		// null, since onPreExecute created them.
		onApiCompleteListener.onApiResults(trainer_list, jockey_list, horse_list);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * These getters return the lists from this task's run. Before onPreExecute they return null.
	 */
	public ArrayList<TopFiftyEntity> getTrainerList() {
		return this.trainer_list;
	}

	public ArrayList<TopFiftyEntity> getJockeyList() {
		return this.jockey_list;
	}

	public ArrayList<TopFiftyEntity> getHorseList() {
		return this.horse_list;
	}

	public interface onApiCompleted {
		void onApiResults(ArrayList<TopFiftyEntity> trainerList, ArrayList<TopFiftyEntity> jockeyList, ArrayList<TopFiftyEntity> horseList);
	}

}
