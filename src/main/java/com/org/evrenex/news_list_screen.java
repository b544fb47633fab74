/*
 * Shows a pull-to-refresh list of news entities that listGetNewsList tasks load page by page.
 * Gnews_list and pagingNumber hold the shared state, and Utils.isNewsListLoaderWorking decides
 * whether a new load may start. onCreate asks for page 1. onResume asks again only while no list
 * has arrived. Reaching the last item requests the next page and appends it, while pull-down
 * reloads and replaces the list. Every result path ends in updateList.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrenex.entities.NewsEntity;
import com.evrenex.threads.listGetNewsList;
import com.org.pulltorefresh.library.PullToRefreshBase;
import com.org.pulltorefresh.library.PullToRefreshListView;
import com.org.utilities.Utils;

import java.util.ArrayList;

public class news_list_screen extends Activity {

	Context context;
	ToggleButton btnToggleJockey, btnTogglePferd, btnToggleTrainer;
	TextView txtLastHEading;
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Highest page number requested so far; onCreate sets it to 1, and only the last-item handler
	 * raises it.
	 */
	int pagingNumber = 1;


	@Override
	protected void onResume() {

		super.onResume();

		if(!Utils.isNewsListLoaderWorking )
		{
			if(!Utils.isOnline(context))
				Toast.makeText(context, "Internet not working!",Toast.LENGTH_LONG).show();
			else
			{
				// Repeats the first-page load from onCreate only while no list has arrived, so
				// coming back to the screen does not reload a list that is already shown.
				if(Gnews_list == null)
				{
					listGetNewsList gs = new listGetNewsList(context);
					gs.setInputParams(pagingNumber, true);
					gs.execute();
					gs.setOnApiLIstner(new listGetNewsList.onApiCompleted() {							
						@Override
						public void onApiResults(ArrayList<NewsEntity> news_list) {
							Gnews_list = news_list;
							updateList();	
							mPullRefreshListView.onRefreshComplete();
						}
					});
				}
			}
		}
	}

	/**
	 * Null until a load returns a non-null list.
	 */
	ArrayList<NewsEntity> Gnews_list;
	
	/**
	 * Builds a fresh adapter over Gnews_list on every call rather than notifying an existing one.
	 * A failed load leaves Gnews_list null, and then the list as it was.
	 */
	protected void updateList() {	
		if(Gnews_list != null)
			mPullRefreshListView.setAdapter(new newsAdapter(context, Gnews_list));		
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		pagingNumber = 1;
		context = this;
		
		setContentView(R.layout.news_list_screen);


		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listTopFifty);		

		if(!Utils.isNewsListLoaderWorking )
		{
			if(!Utils.isOnline(context))
				Toast.makeText(context, "Internet not working!",Toast.LENGTH_LONG).show();
			else
			{
				listGetNewsList gs = new listGetNewsList(context);
				gs.setInputParams(pagingNumber, true);
				gs.execute();
				gs.setOnApiLIstner(new listGetNewsList.onApiCompleted() {							
					@Override
					public void onApiResults(ArrayList<NewsEntity> news_list) {
						Gnews_list = news_list;
						updateList();	
						mPullRefreshListView.onRefreshComplete();
					}
				});
			}
		}

				// Reaching the end of the list stamps the current date and time on the label, then
				// asks for the next page.
				mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {						
					@Override
					public void onLastItemVisible() {

						mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), 
								System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));



						if(!Utils.isNewsListLoaderWorking )
						{
							if(!Utils.isOnline(context))
								Toast.makeText(context, "Internet not working!",Toast.LENGTH_LONG).show();
							else
							{
								listGetNewsList gs = new listGetNewsList(context);
								// Raised before the request and kept whether or not the page
								// arrives; after the first load, reaching the end asks for page 2,
								// and a later pull-down then passes 2.
								pagingNumber++;
								gs.setInputParams(pagingNumber, false);
								gs.execute();
								gs.setOnApiLIstner(new listGetNewsList.onApiCompleted() {							
									@Override
									public void onApiResults(ArrayList<NewsEntity> news_list) {
										// Pages are merged like this: with no list yet, the result
										// becomes the list; otherwise a non-null result is
										// appended, and a null result changes nothing.
										if(Gnews_list == null)
											Gnews_list = news_list;
										else if(news_list != null)
											Gnews_list.addAll(news_list);

										updateList();	
									}
								});
							}
						}
					}


				});

				mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {	
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Update the LastUpdatedLabel
						mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), 
								System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));

						// A busy loader ends the refresh right away; every branch here calls
						// onRefreshComplete, so the refresh indicator always stops.
						if(Utils.isNewsListLoaderWorking )
							mPullRefreshListView.onRefreshComplete();
						else
						{
							if(!Utils.isOnline(context))
							{
								Toast.makeText(context, "Internet not working!",Toast.LENGTH_LONG).show();
								mPullRefreshListView.onRefreshComplete();
							}
							else
							{
								// Reloads pages 1 to pagingNumber and replaces the whole list
								// with them.
								listGetNewsList gs = new listGetNewsList(null);
								gs.setInputParams(pagingNumber, true);
								gs.execute();
								gs.setOnApiLIstner(new listGetNewsList.onApiCompleted() {							
									@Override
									public void onApiResults(ArrayList<NewsEntity> news_list) {
										// A null result keeps the current list and only ends the
										// refresh.
										if(news_list ==null)
											mPullRefreshListView.onRefreshComplete();
										else
										{
											Gnews_list = news_list;
											updateList();	
											mPullRefreshListView.onRefreshComplete();
										}
									}
								});

							}
						}
					}
				});				
	}	
}
