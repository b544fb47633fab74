package com.org.evrenex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class wetten_screen extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wetten_screen);
		
		TextView tvText = (TextView) findViewById(R.id.top_text);
		
		RelativeLayout bannerRaceBets = (RelativeLayout) findViewById(R.id.bannerOne);
		
		RelativeLayout bannerAppstore = (RelativeLayout) findViewById(R.id.bannerTwo);
		
		tvText.setText("Die Faszination der Galopprennen erschließt man sich vor allem durch eine Wette. Als Zuschauer ist man dadurch aktiv dabei. Natürlich auch von unterwegs durch einen unserer \u0003offiziellen Partner GERMAN TOTE oder RaceBets.com.");
		
		bannerRaceBets.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String url = "https://wetten.germantote.com/android/";
			    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			    startActivity(browserIntent);
				
			}
		});
		
		bannerAppstore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String url = "http://www.racebets.com";
			    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			    startActivity(browserIntent);
				
			}
		});
		
	}
}
