/*
 * Shows a pull-to-refresh list of YouTube items fetched in pages through getYoutubeListing, an
 * asynchronous task that hands each page's entries and a next-page token to a callback. onCreate
 * loads the first page and registers two listeners: reaching the last item appends the next page,
 * and pulling down reloads the list. onResume starts a load only if no results have arrived yet.
 * Every request path first checks the shared flag Utils.isyoutubeListWorking and network state,
 * and every callback rebinds the list and ends the refresh indicator.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrenex.entities.YoutubeEntity;
import com.evrenex.threads.getYoutubeListing;
import com.org.pulltorefresh.library.PullToRefreshBase;
import com.org.pulltorefresh.library.PullToRefreshListView;
import com.org.utilities.Utils;

import java.util.List;

public class youtube_list_screen extends Activity {
	
	TextView txtLastHEading;
	Context context;
	ToggleButton btnToggleTrainer, btnTogglePferd , btnToggleJockey;
	/**
	 * Items currently shown. It stays null until the first response arrives, is replaced by
	 * first-page and refresh results, and grows when pages are appended.
	 */
	List<YoutubeEntity> GyoutubeList;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Page number sent with each request. Only the last-item path increments it, so after one
	 * appended page it is 2, and a later pull refresh also sends 2, with a null token.
	 */
	int pagingNumber =1;
	/**
	 * Starts empty, so the last-item listener loads nothing until a response has supplied a token.
	 */
	private String nextPageToken="";
	
	
	

	 @Override
	    protected void onResume() {
	        super.onResume();
	       
	      
	        // Nothing is fetched while Utils.isyoutubeListWorking is set; otherwise a null list
	        // means no earlier load has delivered results yet.
	        if(!Utils.isyoutubeListWorking){
		if (!Utils.isOnline(context)) {
			Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
			// Ends the pull indicator so a refresh started while offline does not spin forever.
			mPullRefreshListView.onRefreshComplete();
		} else {
			if(GyoutubeList==null){
			getYoutubeListing  gs = new getYoutubeListing (context);
			gs.setInputParams(pagingNumber,null);
		     gs.execute();
		     gs.setOnApiLIstner(new getYoutubeListing .onApiYoutubeCompleted() {
				@Override
				public void onApiResults(List<YoutubeEntity> entity,String nextPage) {	
					GyoutubeList= entity;
					nextPageToken=nextPage;
					updateList();
					mPullRefreshListView.onRefreshComplete();
				}
			  }); 
		}
		}
	        }
	    }

	 
	 /**
	  * A new adapter over the whole list is built on each call, so appended pages appear by
	  * rebinding the view, not by notifying an existing adapter.
	  */
	 protected void updateList() {
		 mPullRefreshListView.setAdapter(new youtubeAdapter(context, GyoutubeList));
	 }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagingNumber=1;
		context = this;
		setContentView(R.layout.youtube_list_screen);
		 // Must be looked up before any callback or listener below touches it.
		 mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listTopFifty);
		 
		 
		 
		 // The first load always asks for page 1 with no token, regardless of pagingNumber.
		 if(!Utils.isyoutubeListWorking){
				if (!Utils.isOnline(context)) {
					Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
				} else {
					getYoutubeListing  gs = new getYoutubeListing (context);
					 gs.setInputParams(1,null);
				     gs.execute();
				     gs.setOnApiLIstner(new getYoutubeListing .onApiYoutubeCompleted() {
						@Override
						public void onApiResults(List<YoutubeEntity> entity,String nextPage) {	
							GyoutubeList= entity;
							nextPageToken=nextPage;
							updateList();

							mPullRefreshListView.onRefreshComplete();
						}
					  }); 
				}
		 }
					 // Both listeners are registered whatever the state at create time, so a list that a
					 // later onResume loads pages and refreshes too.
					 mPullRefreshListView
				        .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				            @Override
				            public void onLastItemVisible() {
				            	// Stamps the time of this load attempt in the header's
				            	// last-updated text.
				            	mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), 
				        				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
				            	mPullRefreshListView.getScrollY();
				            	// No token means the last page is already shown.
				            	if(!Utils.isyoutubeListWorking && !TextUtils.isEmpty(nextPageToken)){
									if (!Utils.isOnline(context)) {
										Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
									
									} else {
									 // load the next page using the token from the previous response
									 getYoutubeListing  gs = new getYoutubeListing (context);
									 // Incremented before the request, so the token from page 1's
									 // response is sent with page number 2.
									 pagingNumber=pagingNumber+1;
									 gs.setInputParams(pagingNumber,nextPageToken);
								     gs.execute();
								     gs.setOnApiLIstner(new getYoutubeListing .onApiYoutubeCompleted() {
										@Override
										public void onApiResults(List<YoutubeEntity> entity,String token) {	
											// Appends to the existing list and then takes the new
											// token; an empty token here stops further paging.
											GyoutubeList.addAll(entity);
											updateList();
											nextPageToken=token;
											mPullRefreshListView.onRefreshComplete();
										}
								     });
									}
								}
				                
				            }
				        });
					 
					 
					 // Pulling replaces the whole list with fresh results rather than merging
					 // them.
					 mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

						
						 @Override
					        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				        	 
				              mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), 
				        				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
				              //Begin Api call
									if(Utils.isyoutubeListWorking){
										
										// A request is already running, so the indicator is
										// dismissed at once instead of starting another.
										mPullRefreshListView.onRefreshComplete();
										
									}else{
									if (!Utils.isOnline(context)) {
										Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
										mPullRefreshListView.onRefreshComplete();
									} else {
										getYoutubeListing  gs = new getYoutubeListing(null);
										 gs.setInputParams(pagingNumber,null);
									     gs.execute();
									     gs.setOnApiLIstner(new getYoutubeListing .onApiYoutubeCompleted() {
											@Override
											public void onApiResults(List<YoutubeEntity> entity,String nextPage) {	
												// Replacing the list also resets the token, so
												// paging continues from this response.
												GyoutubeList= entity;
												nextPageToken=nextPage;
												updateList();
												mPullRefreshListView.onRefreshComplete();
											}
									     });
										
									}
				        	 
					 }
				 }
				   
				  });
					 
	}
	
	
}
