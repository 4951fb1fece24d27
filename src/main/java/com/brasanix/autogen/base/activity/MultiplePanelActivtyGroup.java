/*
 * Runs the app's screens as child activities and lays their decor views into two panels, the info
 * panel and the plugin panel. onCreate registers the group with the application, wires the layout
 * into MCAllPanelContainer, starts the update service and the receiver, and builds the navigation
 * from the config's modules. Screens reach back through the public fields and setters. Through
 * them they set the back and plugin delegates, the plugin panel's width and what each panel shows.
 */
package com.brasanix.autogen.base.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.autogen.R;
import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.activity.constant.AutogenConstant;
import com.brasanix.autogen.base.model.ModuleModel;
import com.brasanix.autogen.base.sys.receiver.NavigatorReceiver;
import com.brasanix.autogen.base.sys.service.UpdateInfoService;
import com.brasanix.autogen.base.sys.service.helper.StopService;
import com.brasanix.autogen.base.ui.delegate.BackEventDelegate;
import com.brasanix.autogen.base.ui.delegate.ShowPluginPanelDelegate;
import com.brasanix.autogen.base.widget.MCAllPanelContainer;
import com.brasanix.autogen.base.widget.MCInfoAndPulginPanelContainer;
import com.brasanix.autogen.music.ui.activity.MusicListActivity;
import com.brasanix.autogen.video.ui.activity.VideoListActivity;

/**
 * The launcher: the navigation listing the config's modules, and beside it the info panel with the
 * shown module's screen and the plugin panel on its right. Each panel shows the decor view of an
 * activity that runs in this group.
 */
public class MultiplePanelActivtyGroup extends ActivityGroup implements AutogenConstant {

	/** 1 = navigation shown, 0 = navigation hidden, -1 = plugin panel open, no dragging. */
	public int infoBoxState;
	public float navDefaultWidthScale = 0.8f;
	public boolean goNav;
	public boolean navTip;
	public View infoShadeLayout;
	public BackEventDelegate backEventDelegate;
	public ShowPluginPanelDelegate showPluginPanelDelegate;

	private AutoGenApplication app;
	private MCAllPanelContainer allPanelContainer;
	private FrameLayout infoPanel;
	private FrameLayout pluginPanel;
	/**
	 * The plugin panel's width as a share of the screen width; isHasPulgin tests whether it is
	 * above 0.
	 */
	private float pluginPanelWidthScale;
	private NavigatorReceiver navigatorReceiver = new NavigatorReceiver();

	public MultiplePanelActivtyGroup() {
		// every panel's activity stays resumed while it is shown
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (AutoGenApplication) getApplication();
		// MCAllPanelContainer reads the group from the application when it is inflated
		app.setMultiplePanelActivtyGroup(this);
		setContentView(R.layout.multiple_panel);

		allPanelContainer = (MCAllPanelContainer) findViewById(R.id.all_panel);
		allPanelContainer.setNavLayout((LinearLayout) findViewById(R.id.nav_layout));
		allPanelContainer.setNavShadeLayout((RelativeLayout) findViewById(R.id.nav_shade));
		MCInfoAndPulginPanelContainer infoAndPulgPanle = (MCInfoAndPulginPanelContainer) findViewById(R.id.info_and_pulgin_panel);
		allPanelContainer.setInfoAndPulgPanle(infoAndPulgPanle);
		allPanelContainer.setInfoAndPulgPanleMarginParams((MarginLayoutParams) infoAndPulgPanle
				.getLayoutParams());
		infoPanel = (FrameLayout) findViewById(R.id.info_panel);
		pluginPanel = (FrameLayout) findViewById(R.id.pulgin_panel);
		infoShadeLayout = findViewById(R.id.info_shade);
		allPanelContainer.setMarginPanelState(1, allPanelContainer.screenWidth);

		registerReceiver(navigatorReceiver, new IntentFilter(NavigatorReceiver.ACTION),
				RECEIVER_NOT_EXPORTED);
		startService(new Intent(this, UpdateInfoService.class));
		initNavigation();
	}

	/** One entry per module of the config; opens the first module when nothing is shown yet. */
	public void initNavigation() {
		LinearLayout navLayout = allPanelContainer.getNavLayout();
		// Clearing first lets this method run again, for instance after a new config, without
		// doubling the entries.
		navLayout.removeAllViews();
		for (final ModuleModel moduleModel : app.getModuleModels()) {
			TextView entry = (TextView) getLayoutInflater().inflate(R.layout.nav_item, navLayout, false);
			entry.setText(moduleModel.getModuleAttributeModel().getTitle());
			entry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openModule(moduleModel);
					allPanelContainer.setMarginPanelState(0, 0);
				}
			});
			navLayout.addView(entry);
		}
		// A screen already in the info panel stays. Only a first call, with at least one module,
		// opens the first module.
		if (infoPanel.getChildCount() == 0 && !app.getModuleModels().isEmpty()) {
			openModule(app.getModuleModels().get(0));
		}
	}

	private void openModule(ModuleModel moduleModel) {
		// Only MUSIC_MODULE opens the music list; every other type, VIDEO_MODULE or unknown, opens
		// the video list.
		Class<?> screen = moduleModel.getType() == MUSIC_MODULE ? MusicListActivity.class
				: VideoListActivity.class;
		Intent intent = new Intent(this, screen);
		intent.putExtra("modulesId", moduleModel.getId());
		intent.putExtra("moduleId", moduleModel.getId());
		intent.putExtra("typeId", moduleModel.getType());
		// The class name is the child's id, so one activity serves all modules of a type. Going
		// from video module 5 to video module 7 hands the same VideoListActivity a new intent with
		// moduleId 7.
		setInfoContentView(screen.getName(), intent);
	}

	/** Shows the activity in the info panel; the shown screen sets the back delegate again. */
	public void setInfoContentView(String id, Intent intent) {
		backEventDelegate = null;
		showInPanel(infoPanel, id, intent);
	}

	public void setPluginPanel(String id, Intent intent) {
		showInPanel(pluginPanel, id, intent);
	}

	private void showInPanel(FrameLayout panel, String id, Intent intent) {
		// With SINGLE_TOP, LocalActivityManager delivers the intent to a running child with the
		// same id through onNewIntent instead of creating it again.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		View decorView = getLocalActivityManager().startActivity(id, intent).getDecorView();
		// Clearing the panel first keeps one screen per panel.
		panel.removeAllViews();
		panel.addView(decorView);
	}

	/** The plugin panel's share of the screen width; 0 means the shown screen has no plugin. */
	public void setPluginPanelWidthScale(float pluginPanelWidthScale) {
		this.pluginPanelWidthScale = pluginPanelWidthScale;
		// For example, a screen 1080 pixels wide with a scale of 0.3 gives a panel 324 pixels
		// wide.
		pluginPanel.getLayoutParams().width = (int) (allPanelContainer.screenWidth * pluginPanelWidthScale);
		pluginPanel.requestLayout();
		// A scale of 0 while the panel is open toggles the panel closed.
		if (!isHasPulgin() && pluginPanel.getVisibility() == View.VISIBLE) {
			showPulgin();
		}
	}

	/** Opens the plugin panel with the shown screen's plugin, or closes it. */
	public void showPulgin() {
		boolean open = pluginPanel.getVisibility() != View.VISIBLE;
		// The delegate runs before the panel is made visible, and never when the panel closes.
		if (open && showPluginPanelDelegate != null) {
			showPluginPanelDelegate.showPluginPanel();
		}
		pluginPanel.setVisibility(open ? View.VISIBLE : View.GONE);
		infoBoxState = open ? -1 : 0;
	}

	public boolean isHasPulgin() {
		return pluginPanelWidthScale > 0;
	}

	public boolean isFlingEnable() {
		// Answers true whatever the panel state is.
		return true;
	}

	public void closeInput() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getWindow().getDecorView().getWindowToken(), 0);
	}

	public void closeNavTip() {
		navTip = false;
	}

	@Override
	public void onBackPressed() {
		// A screen's delegate takes the whole back event; without one, the default handling
		// applies.
		if (backEventDelegate != null) {
			backEventDelegate.handleBackEvent();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The service and the receiver started in onCreate are handed to StopService here.
		StopService.stopService(this);
		StopService.unRegisterReceiver(this, navigatorReceiver);
		super.onDestroy();
	}
}
