/*
 * Turns NewsEntity items into list rows. An entry with a non-empty detail_url gets an inflated
 * news_list_item showing image, city, title and subtitle. Tapping the row or its button opens
 * news_detail_screen with the entity as the "detail_obj" extra. An entry with an empty detail_url
 * is shown as a plain View with no content. The constructor copies the given items into the
 * adapter's own list.
 */
package com.org.evrenex;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmevan.droidfu.WebImageView;
import com.evrenex.entities.NewsEntity;

import java.util.ArrayList;

public class newsAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<NewsEntity> data = new ArrayList<NewsEntity>();
	public newsAdapter(Context ctx, ArrayList<NewsEntity> data) {
		this.mContext = ctx;
		this.data.addAll(data);
	}
	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = null;
		// detail_url must not be null, because equals is called on it directly.
		if(!data.get(position).detail_url.equals(""))
		{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(R.layout.news_list_item, null);
			final NewsEntity entityHeader = data.get(position);
			if (entityHeader == null) return null;
			if (entityHeader.image != null) {
				WebImageView imgHeader = (WebImageView) mView.findViewById(R.id.imgOne);
				imgHeader.setImageUrl((entityHeader.base_url + "/" + entityHeader.image).replaceFirst("^http:", "https:"));
				imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			}
			if (entityHeader.city != null) {
				TextView txtTitle = (TextView) mView.findViewById(R.id.txtTopOne);
				txtTitle.setText(entityHeader.city);
			}
			if (entityHeader.title != null) {
				TextView txtSubTitle = (TextView) mView.findViewById(R.id.txtGreenOne);
				txtSubTitle.setText(entityHeader.title);
			}
			if (entityHeader.subtitle != null) {
				TextView txtSubTitle = (TextView) mView.findViewById(R.id.txtDescOne);
				txtSubTitle.setText(entityHeader.subtitle);
			}
			// Click handlers are added only when uid is set. The entity travels as an Intent
			// extra, so NewsEntity must be Serializable or Parcelable.
			if (entityHeader.uid != null) {
				Button btnHeaderDetail = (Button) mView.findViewById(R.id.btnOneHeader);
				btnHeaderDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext, news_detail_screen.class).putExtra("detail_obj", entityHeader));
					}
				});
				RelativeLayout layoutHeader = (RelativeLayout) mView.findViewById(R.id.layout_news_one);
				layoutHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext, news_detail_screen.class).putExtra("detail_obj", entityHeader));
					}
				});
			}
			return mView; 
		}
		else
		{
			// An empty placeholder fills positions that have no detail_url.
			return new View(mContext);
		}
	}

}
