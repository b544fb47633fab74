/*
 * Shows one news item, handed over in the launching Intent under "detail_obj", with a header
 * image, texts, a share dialog and two text-size buttons. onCreate reads the entity, sets the
 * AddThis and Facebook options, and passes the entity to setUpNewsDetailsObj. That method stores
 * it in GentityHeader and fills the views. The share handlers read GentityHeader only when
 * clicked, so they always see what setUpNewsDetailsObj stored.
 */
package com.org.evrenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addthis.core.AddThis;
import com.addthis.core.Config;
import com.addthis.error.ATDatabaseException;
import com.addthis.error.ATSharerException;
import com.ixmevan.droidfu.WebImageView;
import com.evrenex.entities.NewsEntity;

import java.util.ArrayList;

public class news_detail_screen extends Activity {
	
	/**
	 * The entity shown, or null when none arrived. The share handlers read it at click time.
	 */
	private NewsEntity GentityHeader = null;
	private String detailUrl = "";
	private ArrayList<NewsEntity> Gnews_list;
	private Context context ;


	/**
	 * Returns a height in pixels for the given width-to-height ratio at full screen width; x and y
	 * are floats, so 214/320 is not cut to zero. For example, a width of 1080 px gives
	 * 214/320*1080 = 722.25, cast to 722.
	 */
	private int findHeight(float x, float y)
	{
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		// Scale the screen width by the given aspect ratio.
		return (int) (x/y*width);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_screen);

		NewsEntity entityHeader = (NewsEntity) getIntent().getSerializableExtra("detail_obj");
		// Must be set before setUpNewsDetailsObj, whose null branch shows a Toast with this
		// context.
		context = this;

		// These options are set in onCreate, before any share button can be clicked.
		Config.configObject().setAddThisAppId("YOUR_ADDTHIS_APP_ID");
		Config.configObject().setAddThisPubId("YOUR_ADDTHIS_PUB_ID");

		Config.configObject().setShouldUseFacebookConnect(true);
		Config.configObject().setFacebookAppId("YOUR_FACEBOOK_APP_ID");

		setUpNewsDetailsObj(entityHeader);
		
		ImageView addthisButton = (ImageView) findViewById(R.id.addthisButton);
		
		addthisButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Built once each time the dialog opens; the three button handlers below capture
				// this final value, so every target gets the same link.
				final String shareurl = "http://www.turf-portal.example/"+GentityHeader.detail_url;
				
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.share_dialog);
				// Set dialog title
				dialog.setTitle("Share With");
				
				
				Button btnFacebook = (Button) dialog.findViewById(R.id.btn_facebook);
				btnFacebook.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View view) {
						try {
							// Facebook gets the title and then teaser_desc; the Twitter call below
							// passes detail_desc and then title.
							AddThis.shareItem(context,"facebook", shareurl, GentityHeader.title, GentityHeader.teaser_desc);							
						} catch (ATDatabaseException e) {
							// A sharer error is only printed, and the dialog is still dismissed
							// after it.
							e.printStackTrace();
						} catch (ATSharerException e) {
							e.printStackTrace();
						}				
						dialog.dismiss();
					}
				});
				
				Button btnTwitter = (Button) dialog.findViewById(R.id.btn_twitter);
				btnTwitter.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View view) {
						try {
							AddThis.shareItem(context,"twitter", shareurl, GentityHeader.detail_desc, GentityHeader.title);
						} catch (ATDatabaseException e) {
							e.printStackTrace();
						} catch (ATSharerException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
				
				
				Button btnEmail = (Button) dialog.findViewById(R.id.btn_email);
				btnEmail.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View view) {						
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_SUBJECT, GentityHeader.title);
						// The mail body is the share link, a blank line, then the teaser text.
						email.putExtra(Intent.EXTRA_TEXT, shareurl + "\r\n\r\n" + GentityHeader.teaser_desc);
						//need this to prompts email client only
						email.setType("message/rfc822");
						// The chooser lets the user pick among the apps that accept this MIME
						// type.
						startActivity(Intent.createChooser(email, "Choose an Email client :"));
						dialog.dismiss();
					}
				});				
				dialog.show();
			}
		});
		
		
		 final ImageView increaseTextBtn = (ImageView)findViewById(R.id.increaseTextBtn);
		 final TextView txtSubTitle = (TextView) findViewById(R.id.txt_detail_desc);
		 final TextView txtTitle = (TextView) findViewById(R.id.txt_desc);
		 increaseTextBtn.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				// getTextSize returns pixels, so setting the size back in COMPLEX_UNIT_PX grows
				// each view by exactly one pixel per click, for example 42 px to 43 px, without
				// scaling it again.
				txtSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtSubTitle.getTextSize()+1);
				txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtTitle.getTextSize()+1);				
			}
		});
		 
		
        final ImageView decreaseTextBtn = (ImageView)findViewById(R.id.decreaseTextBtn);
        decreaseTextBtn.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				// Mirrors the increase handler, taking one pixel off both views per click.
				txtSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtSubTitle.getTextSize()-1);
				txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtTitle.getTextSize()-1);
			}
		});

	}


	private void setUpNewsDetailsObj(NewsEntity entityHeader) {

		// With no entity, only a Toast is shown and GentityHeader is cleared; the views keep the
		// content their layout gives them.
		if(entityHeader == null)
		{
			Toast.makeText(context, "unable to connect to server!", Toast.LENGTH_SHORT).show();
			GentityHeader = null;
			return;
		}

		GentityHeader = entityHeader;
		if(entityHeader!=null && entityHeader.image!=null)
		{

			// set image
			WebImageView imgHeader = (WebImageView) findViewById(R.id.imgHeader);	
			ViewGroup.LayoutParams params = imgHeader.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The header height follows the 214:320 ratio of the screen width.
			params.height = findHeight(214,320);
			imgHeader.setLayoutParams(params);
			// The image URL joins base_url and image with a slash; replaceFirst with "^" changes
			// only a leading "http:" to "https:" and leaves any other URL as it is.
			imgHeader.setImageUrl((entityHeader.base_url+"/"+entityHeader.image).replaceFirst("^http:", "https:"));
			imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT,0);			
		}
		if(entityHeader.title!=null)
		{
			TextView txtTitle=(TextView)findViewById(R.id.txtWhite);
			txtTitle.setText(entityHeader.title);
		}
		if(entityHeader.subtitle!=null)
		{
			TextView txtSubTitle=(TextView)findViewById(R.id.txtGreen);
			txtSubTitle.setText(entityHeader.subtitle);
		}
		// City and date are shown only when both are present, joined by one space.
		if(entityHeader.city!=null && entityHeader.news_date!=null)
		{
			TextView txtSubTitle=(TextView)findViewById(R.id.txt_green_date);
			txtSubTitle.setText(entityHeader.city+" "+entityHeader.news_date);
		}
		if(entityHeader.detail_desc!=null)
		{
			TextView txtTitle=(TextView)findViewById(R.id.txt_desc);

			// Html.fromHtml treats raw newlines as ordinary whitespace, so they become <br />
			// first to keep the line breaks.
			txtTitle.setText(Html.fromHtml(entityHeader.detail_desc.replaceAll("\n", "<br />")));
		}
	}
}
