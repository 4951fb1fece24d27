/*
 * Adds pull-to-refresh and a footer to a list screen. initListView must run before any footer or
 * header method, since those use the views it finds. A touch listener measures the drag from press
 * to release, and the footer switches between "more", loading and removed as pages arrive.
 */
package com.brasanix.autogen.base.activity;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.autogen.R;

/**
 * Base of the list screens: pulling the list down from its top reloads it, shown by the header
 * above the list, and the footer offers "more" and shows when a page is loading.
 */
public abstract class BaseInfoListActivity extends BaseInfoActivty {

	private static final float PULL_DOWN_DP = 60;

	protected ListView mRefreshListView;
	private View pullDownView;
	private TextView footerView;

	public abstract void onRefresh();

	public abstract void onLoadMore();

	protected void initListView() {
		mRefreshListView = (ListView) findViewById(R.id.refresh_list);
		pullDownView = findViewById(R.id.pull_down_header);
		if (footerView == null) {
			footerView = new TextView(this);
			footerView.setGravity(Gravity.CENTER);
			footerView.setPadding(0, 30, 0, 30);
		}
		// Removing the footer first keeps a repeated initListView from adding it twice.
		removeFooter();
		mRefreshListView.addFooterView(footerView);
		mRefreshListView.setOnTouchListener(new View.OnTouchListener() {

			private float downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& pullDownView.getVisibility() != View.VISIBLE
						&& mRefreshListView.getFirstVisiblePosition() == 0
						&& event.getY() - downY > PULL_DOWN_DP * getResources().getDisplayMetrics().density) {
					// Reached only when the list is at its top, no refresh is showing and the
					// finger moved down more than 60 dp; at density 2 that is over 120 pixels.
					onHeadLoadIng();
					onRefresh();
				}
				// Returning false lets the list scroll as usual.
				return false;
			}
		});
	}

	protected void removeFooter() {
		mRefreshListView.removeFooterView(footerView);
	}

	protected void onHeadLoadIng() {
		pullDownView.setVisibility(View.VISIBLE);
	}

	protected void endUpdate() {
		resetPullDownView();
	}

	protected void resetPullDownView() {
		pullDownView.setVisibility(View.GONE);
	}

	protected void onFooterMore() {
		showFooter(R.string.more);
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLoadMore();
			}
		});
	}

	protected void onFooterLoadIng() {
		showFooter(R.string.loading);
		footerView.setOnClickListener(null);
	}

	protected void onFooterLoaded() {
		removeFooter();
	}

	private void showFooter(int text) {
		// onFooterLoaded removes the footer, so it is added back here before the new text shows.
		if (mRefreshListView.getFooterViewsCount() == 0) {
			mRefreshListView.addFooterView(footerView);
		}
		footerView.setText(text);
	}
}
