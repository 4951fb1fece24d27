/*
 * Base of the screens that run inside the launcher group. Each intent, first or new, passes
 * through keepIntent, which records typeId and hands the intent to processExtraData. Every
 * onResume then asks the screen to claim the shared plugin panel and build its title bar. The
 * plugin panel and the back delegate live on the group, so the screen shown last decides them.
 */
package com.brasanix.autogen.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasanix.autogen.R;
import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.ui.delegate.BackEventDelegate;
import com.brasanix.autogen.base.ui.delegate.ShowPluginPanelDelegate;

/**
 * Base of the screens of the info panel. Each screen reads its intent in processExtraData, and
 * sets up the group's plugin panel and its title bar each time it is shown.
 */
public abstract class BaseInfoActivty extends Activity {

	protected long id;
	protected long itemId;
	protected int typeId;
	protected Intent intent;
	private View titleBar;

	protected abstract void processExtraData(Intent intent);

	protected abstract void requestPluginLayout();

	protected abstract void initFunctionBar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keepIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent instead of the first one.
		setIntent(intent);
		keepIntent(intent);
	}

	private void keepIntent(Intent intent) {
		this.intent = intent;
		// When the intent has no typeId extra, the previous value stays.
		typeId = intent.getIntExtra("typeId", typeId);
		processExtraData(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reruns on every resume because another screen may have set the group's plugin panel
		// and delegates in the meantime.
		requestPluginLayout();
		initFunctionBar();
	}

	public MultiplePanelActivtyGroup getMultiplePanelActivtyGroup() {
		return ((AutoGenApplication) getApplication()).getMultiplePanelActivtyGroup();
	}

	/** The title bar shows the title of the screen's module. */
	protected void findInfoTitleView() {
		// Needs the id field to name a module of the loaded config.
		findInfoTitleView(((AutoGenApplication) getApplication()).getModuleModel(id)
				.getModuleAttributeModel().getTitle());
	}

	protected void findInfoTitleView(String title) {
		((TextView) findViewById(R.id.info_title)).setText(title);
	}

	/** Shows or hides the title bar's back and plugin buttons (View visibility values). */
	protected void initFunctionBar(int backVisibility, int pluginVisibility) {
		View back = findViewById(R.id.title_back);
		back.setVisibility(backVisibility);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the title-bar back button through the group, so a screen's back delegate
				// handles it just as it handles the back key.
				getMultiplePanelActivtyGroup().onBackPressed();
			}
		});
		View plugin = findViewById(R.id.title_plugin);
		plugin.setVisibility(pluginVisibility);
		plugin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPulgin();
			}
		});
	}

	protected void initTitleAlpha() {
		titleBar = findViewById(R.id.title_bar);
		titleBar.setAlpha(1f);
	}

	/** The title bar turns see-through once the list is scrolled past its first row. */
	protected void onScrollTitleAlpha(int firstVisibleItem) {
		// Needs initTitleAlpha to have found the bar first; for example, a firstVisibleItem of 0
		// gives alpha 1 and a firstVisibleItem of 3 gives 0.7.
		titleBar.setAlpha(firstVisibleItem > 0 ? 0.7f : 1f);
	}

	protected void setBackEventDelegate(BackEventDelegate backEventDelegate) {
		// setInfoContentView clears this field, so a screen must set it again each time it is
		// shown.
		getMultiplePanelActivtyGroup().backEventDelegate = backEventDelegate;
	}

	protected void setShowPluginPanelDelegate(ShowPluginPanelDelegate showPluginPanelDelegate) {
		getMultiplePanelActivtyGroup().showPluginPanelDelegate = showPluginPanelDelegate;
	}

	protected void setPluginPanelWidthScale(float pluginPanelWidthScale) {
		getMultiplePanelActivtyGroup().setPluginPanelWidthScale(pluginPanelWidthScale);
	}

	protected void setPluginPanel(String id, Intent intent) {
		getMultiplePanelActivtyGroup().setPluginPanel(id, intent);
	}

	protected void showPulgin() {
		getMultiplePanelActivtyGroup().showPulgin();
	}

	public void setInfoContentView(String id, Intent intent) {
		getMultiplePanelActivtyGroup().setInfoContentView(id, intent);
	}
}
