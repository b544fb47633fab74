/*
 * Model of one video built from a JSON object. createObjectFromJsonObj copies the title,
 * description, medium thumbnail and video id out of the object's snippet, builds a watch URL from
 * the id, and reformats the publish time through changeDateFormat.
 */
package com.evrenex.entities;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeEntity {
	public String title;
	public String DetailApihref;
	public String videoID;
	public String thumbnail;
	public String Fulltitle;
	public String url;
	public String publishedAt;
	public String description;

	/**
	 * A null object leaves every field unchanged. A missing key throws JSONException partway
	 * through, and any fields already set keep their new values. Both title and Fulltitle receive
	 * the snippet title.
	 */
	public void createObjectFromJsonObj(JSONObject object) throws JSONException {
		if (object != null) {
			JSONObject snippetObj = object.getJSONObject("snippet");
			title = snippetObj.getString("title");
			Fulltitle = snippetObj.getString("title");
			description = snippetObj.getString("description");
			publishedAt = changeDateFormat(snippetObj.getString("publishedAt"));
			thumbnail = snippetObj.getJSONObject("thumbnails").getJSONObject("medium").getString("url");
			videoID  = snippetObj.getJSONObject("resourceId").getString("videoId");
			url = "https://www.youtube.com/watch?v=" + videoID;
		}

	}

	/**
	 * Parses an ISO-8601 timestamp with Joda-Time and formats it as day.month.year in the default
	 * time zone, so a time late in the UTC day can show the next day's date in a zone ahead of
	 * UTC. Null or empty input is returned unchanged.
	 */
	private String changeDateFormat(String evtDate) {
		if (evtDate != null && evtDate.length() > 0) {
			DateTime dt = new DateTime(evtDate);
			Date date = dt.toDate();
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			evtDate = sdf.format(date);

		}
		return evtDate;

	}
}
