/*
 * Adapts a ranking list of TopFiftyEntity rows to a list view. Each row is an inflated
 * top_fifty_item showing name, previous position, trend icon, rank number and win rate. The
 * constructor copies the items into the adapter's own list, so later changes to the caller's list
 * are not seen.
 */
package com.org.evrenex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrenex.entities.TopFiftyEntity;

import java.util.ArrayList;

public class TopFifityAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<TopFiftyEntity> data = new ArrayList<TopFiftyEntity>();
	public TopFifityAdapter(Context ctx, ArrayList<TopFiftyEntity> data) {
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
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.top_fifty_item, null);
		TextView name = (TextView) mView.findViewById(R.id.name);
		ImageView increaDecrea = (ImageView) mView.findViewById(R.id.btnIncDec);
		TextView posincrea = (TextView) mView.findViewById(R.id.posIncrease);
		TextView index = (TextView) mView.findViewById(R.id.index);
		TextView seige = (TextView) mView.findViewById(R.id.seige);
		
		name.setText(data.get(position).displayName);
		posincrea.setText("("+data.get(position).lastPos+")");
		
		// posDiff picks the icon. Any minus sign gives the green arrow, exactly "0" gives the box,
		// and anything else, such as "3" or "05", gives the red arrow.
		if (data.get(position).posDiff.contains("-"))
			increaDecrea.setImageResource(R.drawable.btngreenarrow);
		else if (data.get(position).posDiff.startsWith("0") && data.get(position).posDiff.length() == 1){
			increaDecrea.setImageResource(R.drawable.box);
		}
		else
			increaDecrea.setImageResource(R.drawable.btnredarrow);
		
		// The rank is the 1-based position. Ranks 1 to 10 get two trailing spaces: position 9
		// shows "10  " and position 10 shows "11".
		if (position < 10)
			index.setText((position+1)+"  ");
		else
			index.setText((position+1)+"");
			
		seige.setText(data.get(position).winrate);
		
		return mView;
	}

}
