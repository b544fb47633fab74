/*
 * Shows a pull-to-refresh list of event entries loaded by a GetTermineList task. onCreate and
 * onResume each start a load only when Utils.isEventLoaderWorking is false and Utils.isOnline
 * reports a connection, and onResume also requires that no list has arrived yet. Every result
 * callback, whether from the initial load or a pull-to-refresh, stores the list in Gevent_list,
 * rebuilds the adapter through updateList and ends the refresh animation. Tapping an entry whose
 * month is empty opens termine_detail with that entry's timestamp.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrenex.entities.EventsEntity;
import com.evrenex.threads.GetTermineList;
import com.org.pulltorefresh.library.PullToRefreshBase;
import com.org.pulltorefresh.library.PullToRefreshListView;
import com.org.utilities.Utils;

import java.util.ArrayList;

public class termine_screen extends Activity{
	
	Context context;
	TextView txtLastHEading;
	PullToRefreshListView mPullRefreshListView;
	ToggleButton btnToggleTrainer,btnToggleJockey,btnTogglePferd;
	/**
	 * Latest loaded entries. It stays null until the first result callback runs, which is what
	 * onResume tests before it loads.
	 */
	ArrayList<EventsEntity> Gevent_list;
	@Override
	protected void onResume() {
		super.onResume();
		// Shared static flag. While it is set, no new load is started from this screen.
		if(!Utils.isEventLoaderWorking)
		 {
		if(!Utils.isOnline(context))
		{

			Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
		
		}else 
		{
		// A list that has already arrived is kept rather than fetched again each time the screen
		// comes back to the front.
		if(Gevent_list==null)
		{
		
		
		GetTermineList gs=new GetTermineList(context);	
		gs.execute();
	
		// The listener is attached after execute(). The callback replaces the whole list and ends
		// any running refresh animation.
		gs.setOnApiLIstner(new GetTermineList.onApiCompleted() {
			
			@Override
			public void onApiResults(ArrayList<EventsEntity> events_list) {
				
					Gevent_list=events_list;
					updateList();
					mPullRefreshListView.onRefreshComplete();	
				
			}
		});
		}
		
		
		
		}
	 }
		
	}
	
	  /**
	   * Builds a new eventsAdapter over the current Gevent_list on every call rather than updating
	   * the existing one. Every result callback calls it.
	   */
	  protected void updateList() 
	   {
		eventsAdapter mAdapter = new eventsAdapter(context,Gevent_list);
		mPullRefreshListView.setAdapter(mAdapter);
	
		
		}
	
	  
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.termine_screen);

		
		// Must be bound before any load starts, because every result callback uses mPullRefreshListView.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listTopFifty);
	
		
		// This has the same busy and online guard as onResume. If either check fails, nothing is
		// loaded here.
		if(!Utils.isEventLoaderWorking)
		{
	
		if(!Utils.isOnline(context))
		{
		
			Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
		
		}else 
		{
		GetTermineList gs=new GetTermineList(context);	
		gs.execute();
	
		gs.setOnApiLIstner(new GetTermineList.onApiCompleted() {
			
			@Override
			public void onApiResults(ArrayList<EventsEntity> events_list) {
				
					Gevent_list=events_list;
					updateList();
					mPullRefreshListView.onRefreshComplete();	
				
			}
		});
		}
		}
		
		
		// Item taps and pull-to-refresh are wired up whatever the state at create time, so a list
		// that a later onResume loads answers them too.
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				// position is offset by one because of the pull-to-refresh header
				if(Gevent_list.get(arg2-1).month.equals(""))
				{
					// Reached only for entries whose month is the empty string; taps on other
					// entries do nothing. For example, tapping arg2 = 3 reads index 2 and passes
					// its timestamp string as the "timestamp" extra.
					String date = Gevent_list.get(arg2-1).timestamp;
					startActivity(new Intent(context, termine_detail.class).putExtra("timestamp", date));
				}
			}
		});
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
          	   @Override
          	   public void onRefresh(PullToRefreshBase<ListView> refreshView) {
          	     // The label gets the current time as soon as a pull begins, even when the checks
          	     // below end the refresh without loading.
          	     mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), 
          	    		 System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
          	    	
          	     // When busy or offline, the refresh is ended at once so the list does not stay in
          	     // its refreshing state.
          	     if(Utils.isEventLoaderWorking)
          	     {
          	    	 mPullRefreshListView.onRefreshComplete();	 
          	     }
          	     else
          	    	 if(!Utils.isOnline(context))
      		    	{
          	    			Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
          	    			mPullRefreshListView.onRefreshComplete();
      		    	
      		    	}else 
      		    	{
      		    		
      		    		// Unlike the loads in onCreate and onResume, this loader is given a null
      		    		// context.
      		    		GetTermineList gs=new GetTermineList(null);	
      		      	    gs.execute();
      		      	
      		      	    gs.setOnApiLIstner(new GetTermineList.onApiCompleted() {
      		      		
      		        @Override
      		        public void onApiResults(ArrayList<EventsEntity> events_list) {
      		          		
      		            	Gevent_list=events_list;
      		            	updateList();
      		            	mPullRefreshListView.onRefreshComplete();	
      		    			
      			}
      		});
      		    		
      		    	}
          	   }
         	});

		
		
	}
	
}
