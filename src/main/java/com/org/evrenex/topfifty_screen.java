/*
 * Shows one of three top-fifty rankings in a single pull-to-refresh list. Three toggle buttons act
 * as a one-of-three selector. One GetTrainerList load returns the trainer, jockey and horse lists
 * together. onCreate and onResume start that load when Utils.isWorking is false and the device is
 * online, and onResume also requires that no result has arrived yet. Each result callback stores
 * all three lists and shows the one whose toggle is checked. onClick then switches between the
 * stored lists without another load, and pull-to-refresh reloads all three while keeping the
 * current selection.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrenex.entities.TopFiftyEntity;
import com.evrenex.threads.GetTrainerList;
import com.org.pulltorefresh.library.PullToRefreshBase;
import com.org.pulltorefresh.library.PullToRefreshListView;
import com.org.utilities.Utils;

import java.util.ArrayList;

public class topfifty_screen extends Activity implements View.OnClickListener{
	
	Context context;
	/**
	 * Column heading that follows the selected ranking: "Siege" for the trainer and jockey lists,
	 * "Gewinnsumme" for the horse list.
	 */
	TextView txtLastHEading;
	PullToRefreshListView mPullRefreshListView;
	/**
	 * Exactly one of these is meant to be checked. onCreate checks the trainer toggle, and onClick
	 * keeps the other two unchecked.
	 */
	ToggleButton btnToggleTrainer,btnToggleJockey,btnTogglePferd;
	/**
	 * All three are assigned together in each result callback and stay null until the first one
	 * runs. onClick reads them to swap adapters without loading.
	 */
	ArrayList<TopFiftyEntity> Gtrainer_list,Gjockey_list,Ghorse_list;
	@Override
	protected void onResume() {
		super.onResume();
		// Shared static flag. While it is set, no new load is started from this screen.
		if(!Utils.isWorking)
		 {
		if(!Utils.isOnline(context))
		{

			Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
		
		}else 
		{
		// Only the trainer list is tested because every callback assigns all three lists at once.
		if(Gtrainer_list==null)
		{
		
		
		GetTrainerList gs=new GetTrainerList(context);	
		gs.execute();
	
		// The callback tests the jockey toggle first, then the horse toggle, and otherwise shows
		// the trainer list. So the trainer list is also shown if no toggle happens to be checked.
		gs.setOnApiLIstner(new GetTrainerList.onApiCompleted() {
			
			@Override
			public void onApiResults(ArrayList<TopFiftyEntity> trainer_list,
					ArrayList<TopFiftyEntity> jockey_list,
					ArrayList<TopFiftyEntity> horse_list) {
				
					Gtrainer_list=trainer_list;
					Gjockey_list=jockey_list;
					Ghorse_list=horse_list;
					
					if(btnToggleJockey.isChecked())
					{
					    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, jockey_list));
					    	    txtLastHEading.setText("Siege");
					}
					else 
					if(btnTogglePferd.isChecked())
					{
				    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, horse_list));
				    	    txtLastHEading.setText("Gewinnsumme");
					}
					else	
					{
					    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, trainer_list));		
					    	    txtLastHEading.setText("Siege");
					}	
				
			}
		});
	
	    // This listener is registered only when onResume actually starts a load. Its body matches
	    // the one installed in onCreate.
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

		   @Override
		   public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		     mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), 
		    		 System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
		    	
		     // When busy or offline, the refresh is ended at once so the list does not stay in its
		     // refreshing state.
		     if(Utils.isWorking)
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
		    		
		    		// Unlike the first loads, the refresh loader is given a null context.
		    		GetTrainerList gs=new GetTrainerList(null);	
		      	    gs.execute();
		      	
		      	    gs.setOnApiLIstner(new GetTrainerList.onApiCompleted() {
		      		
		        @Override
		        public void onApiResults(	ArrayList<TopFiftyEntity> trainer_list,
						ArrayList<TopFiftyEntity> jockey_list,
						ArrayList<TopFiftyEntity> horse_list ) {
		          		
		            	Gtrainer_list=trainer_list;
	            		Gjockey_list=jockey_list;
	            		Ghorse_list=horse_list;
	            		
	            		// Only the adapter is swapped here. The heading is left as it is, because
	            		// the last toggle click or the first load callback has already set it for
	            		// the current selection.
	            		if(btnToggleJockey.isChecked())
		  		    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, jockey_list));
	            		else 
	            		if(btnTogglePferd.isChecked())
		  		    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, horse_list));
	            		else	
		  		    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, trainer_list));
		  		    	    
	            		// The refresh animation is ended only after the new adapter is in place.
	            		mPullRefreshListView.onRefreshComplete();
		    			
			}
		});
		    		
		    	}
		   }
		});
		}
		
		

	     }
		 }

	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.topfifty_screen);
		txtLastHEading= (TextView) findViewById(R.id.lbl_toggle_pferd3);
		btnToggleTrainer=(ToggleButton) findViewById(R.id.btn_toggle_trainer);
		// With trainer checked by default and the other two unchecked, the first result falls
		// through to the trainer branch and shows "Siege".
		btnToggleTrainer.setChecked(true);
		btnToggleJockey=(ToggleButton) findViewById(R.id.btn_toggle_jockey);
		btnTogglePferd=(ToggleButton) findViewById(R.id.btn_toggle_pferd);
		// All three toggles share the activity's onClick, which keeps them exclusive.
		btnToggleTrainer.setOnClickListener(this);
		btnToggleJockey.setOnClickListener(this);
		btnTogglePferd.setOnClickListener(this);
		
		// Bound before any load starts, because every result callback sets its adapter.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listTopFifty);
	
		
		// This has the same busy and online guard as onResume. If either check fails, nothing is
		// loaded and no refresh listener is registered here.
		if(!Utils.isWorking)
		{
	
		if(!Utils.isOnline(context))
		{
		
			Toast.makeText(context, "Internet not working!", Toast.LENGTH_LONG).show();
		
		}
		else 
		{
		
		GetTrainerList gs=new GetTrainerList(context);	
		gs.execute();
	
		gs.setOnApiLIstner(new GetTrainerList.onApiCompleted() {
			
			@Override
			public void onApiResults(ArrayList<TopFiftyEntity> trainer_list,
					ArrayList<TopFiftyEntity> jockey_list,
					ArrayList<TopFiftyEntity> horse_list) {
				
					Gtrainer_list=trainer_list;
					Gjockey_list=jockey_list;
					Ghorse_list=horse_list;
					
					if(btnToggleJockey.isChecked())
					{
					    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, jockey_list));
					    	    txtLastHEading.setText("Siege");
					}
					else 
					if(btnTogglePferd.isChecked())
					{
				    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, horse_list));
				    	    txtLastHEading.setText("Gewinnsumme");
					}
					else	
					{
					    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, trainer_list));		
					    	    txtLastHEading.setText("Siege");
					}	
			}
		});
		
		
		// Registered only inside the online, not-busy branch. If either check failed in onCreate,
		// the refresh listener comes only from onResume when it starts a load.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

          @Override
          public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getApplicationContext(), 
           		 System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
           	    	
          	
            if(Utils.isWorking)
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
         		    		
         		    		GetTrainerList gs=new GetTrainerList(null);	
         		      	    gs.execute();
         		      	
         		      	    gs.setOnApiLIstner(new GetTrainerList.onApiCompleted() {
         		      		
         		        @Override
         		        public void onApiResults(	ArrayList<TopFiftyEntity> trainer_list,
         						ArrayList<TopFiftyEntity> jockey_list,
         						ArrayList<TopFiftyEntity> horse_list ) {
         		          		
         		            	Gtrainer_list=trainer_list;
         	            		Gjockey_list=jockey_list;
         	            		Ghorse_list=horse_list;
         	            		
         	            		if(btnToggleJockey.isChecked())
         		  		    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, jockey_list));
         	            		else 
         	            		if(btnTogglePferd.isChecked())
         		  		    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, horse_list));
         	            		else	
         		  		    	    mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, trainer_list));
         		  		    	    
         	            		mPullRefreshListView.onRefreshComplete();
         		    			
         			}
         		});   		    		  		    	
         		    	}

          }
      });


		}	
		
		}
	}

	/**
	 * A ToggleButton flips its checked state before onClick runs. Tapping the unchecked jockey
	 * toggle checks it, so the other two are cleared. Tapping the already-checked jockey toggle
	 * unchecks it, so the else branch checks it again. That way one toggle always stays checked.
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		
		switch(id)
		{
		
		case R.id.btn_toggle_trainer:
		
			if(btnToggleTrainer.isChecked())
			{
				btnToggleJockey.setChecked(false);
				btnTogglePferd.setChecked(false);
				// Before the first result, only the toggle states and the heading change. The next
				// load callback then shows the list for whichever toggle is checked by then.
				if(mPullRefreshListView!=null)
				if(Gtrainer_list!=null)
				mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, Gtrainer_list));
			}
			else
				btnToggleTrainer.setChecked(true);
			
			// The heading is set in both branches, so a repeat tap leaves it unchanged.
			txtLastHEading.setText("Siege");
			
			break;
			
		case R.id.btn_toggle_jockey:
			
			if(btnToggleJockey.isChecked())
			{
				btnToggleTrainer.setChecked(false);
				btnTogglePferd.setChecked(false);
				
				if(mPullRefreshListView!=null)
				if(Gjockey_list!=null)
				mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, Gjockey_list));
			}
			else
				btnToggleJockey.setChecked(true);
				
			txtLastHEading.setText("Siege");
			
			break;
			
		
			
		case R.id.btn_toggle_pferd:
			
			if(btnTogglePferd.isChecked())
			{
				btnToggleTrainer.setChecked(false);
				btnToggleJockey.setChecked(false);
				
				if(mPullRefreshListView!=null)
				if(Ghorse_list!=null)
				mPullRefreshListView.setAdapter(new TopFifityAdapter(topfifty_screen.this, Ghorse_list));
			}
			else
			    btnTogglePferd.setChecked(true);
			
			// The horse ranking is the only one headed "Gewinnsumme".
			txtLastHEading.setText("Gewinnsumme");
			
			
			break;
		}
		
	}
	
}
