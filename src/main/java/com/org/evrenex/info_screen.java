/*
 * Shows the info screen and wires up its contact controls. The email text and the feedback button
 * both open an email chooser addressed to the configured address with a fixed subject. The web
 * text opens the configured website in a browser.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class info_screen extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_screen);
		TextView txtEmail = (TextView) findViewById(R.id.email);
		TextView txtWeb = (TextView) findViewById(R.id.web);
		Button btnFeedBack = (Button) findViewById(R.id.btn_feedback);
		txtEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent email = new Intent(Intent.ACTION_SEND);
				 email.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.email)});
				 email.putExtra(Intent.EXTRA_SUBJECT, "Feedback via SAMPLEBRAND Android-App");
				 email.putExtra(Intent.EXTRA_TEXT, "");
				 // The message/rfc822 type steers the chooser toward apps that handle email
				 // messages.
				 email.setType("message/rfc822");
				 startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});
		txtWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+getString(R.string.website)));
				startActivity(browserIntent);
			}
		});
		
		
		// Builds the same intent as the email link, so both controls behave the same way.
		btnFeedBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent email = new Intent(Intent.ACTION_SEND);
				 email.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.email)});
				 email.putExtra(Intent.EXTRA_SUBJECT, "Feedback via SAMPLEBRAND Android-App");
				 email.putExtra(Intent.EXTRA_TEXT, "");
				 email.setType("message/rfc822");
				 startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});
	}
}
