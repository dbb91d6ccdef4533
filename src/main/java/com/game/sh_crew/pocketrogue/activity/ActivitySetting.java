/*
 * Settings screen with eight rows whose text is never set in this class. Each row click becomes a
 * GameEvent carrying this activity, and so does each onStart. ProcessFactory turns that event into
 * a process, which is run at once. The public row getters are how code holding that activity
 * reaches the views.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.EventId;
import com.game.sh_crew.pocketrogue.common.GameEvent;

public class ActivitySetting extends ActivityBase {
	

	TextView titleView;
	
	/**
	 * Bound in onCreate and null until then.
	 */
	TextView col1View;
	TextView col2View;
	TextView col3View;
	TextView col4View;
	TextView col5View;
	TextView col6View;
	TextView col7View;
	TextView col8View;

	TextView explainView;

	public TextView getCol1View() {
		return col1View;
	}

	public TextView getCol2View() {
		return col2View;
	}
	
	/**
	 * Public with a single View parameter, the form a layout onClick handler takes; it only closes
	 * the screen.
	 */
	public void back(View view) {
		finish();
	}

	public TextView getCol3View() {
		return col3View;
	}

	/**
	 * Each clickColN wraps its own EventId and this activity in a GameEvent, asks ProcessFactory
	 * for the matching process and runs it with that same event.
	 */
	public void clickCol1(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL1,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}

	public void clickCol2(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL2,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}

	public void clickCol3(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL3,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}

	public void clickCol4(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL4,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}
	public void clickCol5(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL5,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}
	public void clickCol6(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL6,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}
	public void clickCol7(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL7,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}
	public void clickCol8(View view) {
		GameEvent event = new GameEvent(EventId.CLICK_SETTING_COL8,this);
		app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
	}

	public TextView getCol4View() {
		return col4View;
	}
	public TextView getCol5View() {
		return col5View;
	}
	public TextView getCol6View() {
		return col6View;
	}
	public TextView getCol7View() {
		return col7View;
	}
	public TextView getCol8View() {
		return col8View;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.screenName = getClass().getSimpleName();
		setContentView(R.layout.activity_setting);
		overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
		

		// Binding happens here, before onStart sends DISPLAY_SETTING, so a process reading the
		// getters finds the views rather than null.
		titleView = CommonUtils.getTextView(findViewById(R.id.setting_title), this);
		col1View  = CommonUtils.getTextView(findViewById(R.id.setting_col1), this);
		col2View  = CommonUtils.getTextView(findViewById(R.id.setting_col2), this);
		col3View  = CommonUtils.getTextView(findViewById(R.id.setting_col3), this);
		col4View  = CommonUtils.getTextView(findViewById(R.id.setting_col4), this);
		col5View  = CommonUtils.getTextView(findViewById(R.id.setting_col5), this);
		col6View  = CommonUtils.getTextView(findViewById(R.id.setting_col6), this);
		col7View  = CommonUtils.getTextView(findViewById(R.id.setting_col7), this);
		col8View  = CommonUtils.getTextView(findViewById(R.id.setting_col8), this);
		explainView  = CommonUtils.getTextView(findViewById(R.id.setting_explain), this);
		// Only the title and the explanation get text here, both from string resources.
		titleView.setText(getString(R.string.setting_title));
		explainView.setText(getString(R.string.setting_explain));
		
	}
	@Override
	public void onPause() {
		super.onPause();
		AppLogger.called();
		// The fade is applied when leaving the screen as well as in onCreate.
		overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
	}

	@Override
	protected void onStart() {
 		  super.onStart();
		  // onStart follows onCreate and runs again whenever the screen returns to the foreground,
		  // so DISPLAY_SETTING is sent on every return, not once.
		  GameEvent e = new GameEvent(EventId.DISPLAY_SETTING,this);
		  app.content.ProcessFactory.getInstance().createProcess(e).doProcess(e);
	}

}
