/*
 * Displays ranking rows for a chosen country. onCreate binds the views, routes the three buttons
 * to onClick and asks RankingManager to read the default "ALL" selection. Picking a country in the
 * dialog asks for another read. The visible rows change only when the update button runs
 * loadRanking, which replaces the adapter's contents with RankingManager's current ranking
 * strings.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.Country;
import com.game.sh_crew.pocketrogue.common.RankingManager;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import java.util.ArrayList;
import java.util.List;

public class ActivityRanking extends ActivityBase {
	
	/**
	 * Difficulty from saved game data, read in onCreate before super.onCreate and exposed by
	 * getMode.
	 */
	private int mode;
	
	private static List<String> rankings = new ArrayList<>();
	private static ArrayAdapter rankingAdapter;
	public int getMode() {	return mode; }
	ListView rankingList;
	Button updateButton;
	Button backButton;
	Button selectButton;
	
	/**
	 * Starts as "ALL", which is both the button label and the first value passed to
	 * RankingManager.read; later it holds the country picked in the dialog.
	 */
	String selectedCountry = "ALL";

	private void showCountryDialog(){
	    List<String> nameList = new ArrayList<String>();
	    for (Country c :Country.values()) {
	    	nameList.add(c.getName());
	    }
	    final String[] names = nameList.toArray(new String[nameList.size()]);

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);

	    builder.setTitle("Select Country");

	    builder.setItems(names, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            AppLogger.info(names[which]);
	            selectedCountry = names[which];
	            selectButton.setText(selectedCountry);
	            // Only asks for a read of the new country; the list keeps its old rows until the
	            // update button is pressed.
	            RankingManager.instance().read(selectedCountry);
	        }
	    });
	    builder.show();
	}


	protected void bindViews(){	
		rankingList= (ListView)findViewById(R.id.ranking_list) ;
		updateButton = (Button)findViewById(R.id.ranking_update) ;
		selectButton = (Button)findViewById(R.id.ranking_select) ;
		backButton = (Button)findViewById(R.id.ranking_back) ;
		selectButton.setText(selectedCountry);
	}
	protected void setupAdapter(){
		final Activity activity = this;
		rankingAdapter =new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, rankings) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The row goes through CommonUtils.getTextView, and that TextView, at size 14, is
				// returned as the row view.
				View row = super.getView(position, convertView, parent);
				TextView tv = CommonUtils.getTextView(row, activity);
				tv.setTextSize(14);
				return tv;
			}
		};
		rankingList.setAdapter(rankingAdapter);
		
	}
	
	protected void setupListeners(){
		selectButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		
		
	}

	protected void loadRanking(){

		// Clearing first stops rows from an earlier load from piling up; rows are then added in
		// the order RankingManager returns them.
		rankingAdapter.clear();
	
		// This local list shadows the static rankings field.
		List<String> rankings = RankingManager.instance().getRanking(this);
		for(String ranking:rankings){
				rankingAdapter.add(ranking);
		}	
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.ranking_update) {
			loadRanking();
		} else if (v.getId() == R.id.ranking_back) {
			finish();
		} else if (v.getId() == R.id.ranking_select) {
			showCountryDialog();
		} 
		return;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		mode = GameDataDao.getData(this).difficulty;
		
		super.onCreate(savedInstanceState);
		
		this.screenName = getClass().getSimpleName();
		
		setContentView(R.layout.activity_ranking);
		
		overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
		
		bindViews();
		setupListeners();
		setupAdapter();
		
	    CommonUtils.getTextView(findViewById(R.id.ranking_title), this);
	    
		
		RankingManager.instance().read(selectedCountry);

		return;
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.called();
		overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
	}
	
}
