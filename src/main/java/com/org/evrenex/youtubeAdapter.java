/*
 * Turns a list of YoutubeEntity into list rows. The constructor copies the given list. getView
 * inflates a new row for each call, showing publishedAt, Fulltitle and a thumbnail loaded by
 * WebImageView, and entries with a null thumbnail become an empty View. Tapping a thumbnail first
 * tries a vnd.youtube URI built from videoID, then falls back to the entry's url if no activity
 * handles it.
 */
package com.org.evrenex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevan.droidfu.WebImageView;
import com.evrenex.entities.YoutubeEntity;

import java.util.ArrayList;
import java.util.List;

public class youtubeAdapter extends BaseAdapter {

	Context mContext;

	/**
	 * The adapter's own list. Adding to or removing from the caller's list later does not change
	 * what is shown.
	 */
	ArrayList<YoutubeEntity> data = new ArrayList<YoutubeEntity>();
	
	public youtubeAdapter(Context context,List<YoutubeEntity> youtubeList) {

		mContext = context;
		
		// A null youtubeList makes addAll throw a NullPointerException.
		data.addAll(youtubeList);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null for every position. Row data is read from data by index inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		 // An entry without a thumbnail still takes a row, but it is a bare View with no content.
		 if(data.get(position).thumbnail!=null)
   	     {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call, and the passed convertView is not reused.
		convertView = inflater.inflate(R.layout.news_youtube_item, null);

	
		WebImageView image =(WebImageView)convertView.findViewById(R.id.imgOne);
		TextView txtYoutubeHeading = (TextView) convertView.findViewById(R.id.txtTopOne);
		TextView txtTopYoutube = (TextView) convertView.findViewById(R.id.txtGreenOne);
		
		txtYoutubeHeading.setClickable(false);
		txtTopYoutube.setClickable(false);
		
		txtYoutubeHeading.setText(data.get(position).publishedAt);
		txtTopYoutube.setText(data.get(position).Fulltitle);
		
		image.setScaleType(ImageView.ScaleType.FIT_START);
		image.setImageUrl(data.get(position).thumbnail);
		image.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT,0);
		
		
		
				
		// Only the thumbnail answers taps; both text views were made non-clickable above.
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// open in the YouTube app, fall back to the web URL
				try {
					Intent videoClient = new Intent(Intent.ACTION_VIEW);
					// position is captured as final, so tapping row 2 always opens data index 2's
					// videoID.
					String youtube_vid = data.get(position).videoID;
					videoClient.setData(Uri
							.parse("vnd.youtube:"
									+ youtube_vid));
					mContext.startActivity(videoClient);

				} catch (ActivityNotFoundException e) {

					// This runs only when no activity accepts the vnd.youtube intent, and it opens
					// the entry's url instead.
					String youtube_vid = data.get(position).url;
					mContext.startActivity(new Intent(
							Intent.ACTION_VIEW, Uri
									.parse(youtube_vid)));

				}
			}
		});
   	     }
		 else convertView = new View(mContext);
		return convertView;
	}
}
