/*
 * Provides static HTTP GET helpers and a network check, plus static flags that loaders can set
 * while they run. getHttpClient decodes the bytes from getBytes as UTF-8, and WebImageView calls
 * getBytes from its AsyncTask.
 */
package com.org.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network helpers and the flags that the loaders set while they run, so that a screen does not
 * start a second load of the same kind.
 */
public class Utils {

	public static boolean isEventLoaderWorking = false;
	public static boolean isWorking = false;
	public static boolean isTermineDetailWorking = false;
	public static boolean isyoutubeListWorking = false;
	public static boolean isNewsListLoaderWorking = false;

	/**
	 * Body of a GET of url as text, or null when the request fails or the server does not answer
	 * 200.
	 */
	public static String getHttpClient(String url, boolean isPost) {
		byte[] body = getBytes(url);
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	/**
	 * Body of a GET of url, or null when the request fails or the server does not answer 200.
	 */
	public static byte[] getBytes(String url) {
		HttpURLConnection connection = null;
		try {
			// This blocks on the network, so it must run off the UI thread; Android throws there
			// otherwise.
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 returns null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			// Every IOException, a malformed address included, is printed and turned into null.
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (connection != null)
				connection.disconnect();
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null and the result is false.
		return info != null && info.isConnected();
	}
}
