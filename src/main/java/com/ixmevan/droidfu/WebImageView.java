/*
 * Shows a picture fetched from the web in an ImageView. The constructor puts up a light grey
 * placeholder, setImageUrl stores the address, and loadImage fetches and decodes the bytes in an
 * AsyncTask, scales them if asked, and swaps them in on the UI thread. setImageUrl must come
 * before loadImage, because loadImage reads the address only once, when it is called.
 */
package com.ixmevan.droidfu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.org.utilities.Utils;

/**
 * An ImageView that shows the picture at a web address. It shows a plain grey placeholder until
 * the picture has arrived, and keeps it when the picture cannot be loaded.
 */
public class WebImageView extends ImageView {

	private String imageUrl;

	public WebImageView(Context context) {
		this(context, null);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageDrawable(new ColorDrawable(Color.LTGRAY));
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Loads the picture off the UI thread and shows it on the UI thread. width and height are the
	 * size to show it at; ViewGroup.LayoutParams.WRAP_CONTENT or 0 keeps the picture's own size
	 * in that direction.
	 */
	public void loadImage(final int width, final int height) {
		// Copied into a final local, so a later setImageUrl call does not change which address
		// this load fetches.
		final String url = imageUrl;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				byte[] data = Utils.getBytes(url);
				if (data == null)
					return null;
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// A failed fetch or decode returns null, and the placeholder stays.
				if (bitmap == null || (width <= 0 && height <= 0))
					return bitmap;
				// A size of 0 or less keeps that side, so the aspect ratio is not kept: width 100
				// and height 0 on a 400x300 picture gives 100x300.
				return Bitmap.createScaledBitmap(bitmap, width > 0 ? width : bitmap.getWidth(),
						height > 0 ? height : bitmap.getHeight(), true);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null)
					setImageBitmap(bitmap);
			}
		}.execute();
	}
}
