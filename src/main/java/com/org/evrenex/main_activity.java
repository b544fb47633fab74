/*
 * Hosts the app's five screens as tabs inside an ActivityGroup. news_screen, termine_screen,
 * topfifty_screen, wetten_screen and info_screen each run as an embedded activity under their own
 * inflated tab indicator, and the first tab is selected at start.
 */
package com.org.evrenex;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class main_activity extends ActivityGroup {
	
    Context context;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.main_screen);
        TabHost mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup needs the group's LocalActivityManager before any tab whose content is an Intent
        // can be added; without it addTab throws.
        mTabHost.setup(this.getLocalActivityManager());
        mTabHost.addTab(mTabHost.newTabSpec("shuffle_news")
        		.setIndicator(getLayoutInflater().inflate(R.layout.first_tab, null))
        		.setContent(new Intent(context, news_screen.class)));
        mTabHost.addTab(mTabHost.newTabSpec("shuffle_termine")
        		.setIndicator(getLayoutInflater().inflate(R.layout.second_tab, null))
        		.setContent(new Intent(context, termine_screen.class)));
        mTabHost.addTab(mTabHost.newTabSpec("shuffle_topfifty")
        		.setIndicator(getLayoutInflater().inflate(R.layout.third_tab, null))
        		.setContent(new Intent(context, topfifty_screen.class)));
        mTabHost.addTab(mTabHost.newTabSpec("shuffle_wetten")
        		.setIndicator(getLayoutInflater().inflate(R.layout.fourth_tab, null))
        		.setContent(new Intent(context, wetten_screen.class)));
        mTabHost.addTab(mTabHost.newTabSpec("shuffle_info")
        		.setIndicator(getLayoutInflater().inflate(R.layout.fifth_tab, null))
        		.setContent(new Intent(context, info_screen.class)));
        // Index 0 is the first tab added, which shows news_screen.
        mTabHost.setCurrentTab(0);
    }
    
}
