/*
 * Each share becomes a started plain-text send Intent, and the declared exceptions are never
 * thrown.
 */
package com.addthis.core;

import android.content.Context;
import android.content.Intent;

import com.addthis.error.ATDatabaseException;
import com.addthis.error.ATSharerException;

/**
 * Stand-in for the AddThis sharing service, which no registry serves: instead of posting to the
 * service it hands the item to the system as a share Intent that names the service.
 */
public class AddThis {

	public static final String EXTRA_SERVICE = "com.addthis.service";

	public static void shareItem(Context context, String service, String url, String title, String description)
			throws ATDatabaseException, ATSharerException {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(EXTRA_SERVICE, service);
		share.putExtra(Intent.EXTRA_SUBJECT, title);
		share.putExtra(Intent.EXTRA_TEXT, url + "\n\n" + description);
		context.startActivity(share);
	}
}
