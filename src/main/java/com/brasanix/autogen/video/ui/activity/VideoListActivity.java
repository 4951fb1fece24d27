/*
 * Shows a paged list of videos for a module and item, first from the local database and, when that
 * is empty or on refresh and load-more, from the network 25 at a time. GetIntentVideoDataTask
 * fetches one page; its result either shows an error toast or replaces or extends videoList and
 * the adapter, then sets the footer to more or done by comparing the list size with the first
 * item's total. When scrolling stops, the scroll listener frees cached icon bitmaps for rows more
 * than 25 rows outside the visible ones.
 */
package com.brasanix.autogen.video.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.brasanix.autogen.R;
import com.brasanix.autogen.base.activity.BaseInfoListActivity;
import com.brasanix.autogen.base.activity.constant.AutogenConstant;
import com.brasanix.autogen.base.model.VideoInfoModel;
import com.brasanix.autogen.base.service.VideoService;
import com.brasanix.autogen.base.service.impl.VideoServiceImpl;
import com.brasanix.autogen.util.AutogenErrorUtil;
import com.brasanix.autogen.video.ui.activity.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VideoListActivity extends BaseInfoListActivity implements
		AutogenConstant {
	public static final int INIT_VIDEO_LIST = 1;
	private ArrayList<VideoInfoModel> videoList = new ArrayList<VideoInfoModel>();
	public VideoService videoService;
	private VideoListAdapter adapter;
	private int page = 1;
	private GetIntentVideoDataTask getIntentVideoDataTask;

	/**
	 * Rebuilds the adapter around the current videoList and closes the loading header and footer;
	 * used when the database already had rows.
	 */
	private Handler videoHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == INIT_VIDEO_LIST) {
				onFooterLoaded();
				initAdapter();
				endUpdate();
			}
		}
	};

	@Override
	public void onRefresh() {
		// Back to page 1 so the task's result replaces the list rather than appending.
		page = 1;
		getIntentVideoDataTask = new GetIntentVideoDataTask();
		getIntentVideoDataTask.execute(page);
	}

	@Override
	public void onLoadMore() {
		// The task keeps this page from when it is made, and its onPostExecute appends past page 1.
		page++;
		getIntentVideoDataTask = new GetIntentVideoDataTask();
		getIntentVideoDataTask.execute(page);
	}

	@Override
	protected void processExtraData(Intent intent) {
		// Keeps the previous id when the extra is absent or 0.
		if (intent.getLongExtra("modulesId", 0) != 0) {
			id = intent.getLongExtra("modulesId", 0);
		}
	}

	@Override
	protected void requestPluginLayout() {
		setPluginPanelWidthScale(0f);
		setShowPluginPanelDelegate(null);
	}

	@Override
	protected void initFunctionBar() {
		initFunctionBar(View.INVISIBLE, View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_panel);
		initView();
		onHeadLoadIng();
		initVideoList();
	}

	private void initVideoList() {
		// The adapter must exist before any task finishes, since onPostExecute calls
		// adapter.setVideoList. It wraps the earlier list, so the database path rebuilds it
		// through INIT_VIDEO_LIST.
		initAdapter();
		videoService = new VideoServiceImpl(this);
		videoList = videoService.getDataBaseVideoInfoList(id, itemId);
		if (videoList.size() == 0) {
			page = 1;
			getIntentVideoDataTask = new GetIntentVideoDataTask();
			getIntentVideoDataTask.execute(page);
		} else {
			videoHandler.sendEmptyMessage(INIT_VIDEO_LIST);
		}
	}

	private void initView() {
		findInfoTitleView();
		initTitleAlpha();
		initListView();
		removeFooter();
	}

	private void initAdapter() {
		adapter = new VideoListAdapter(this, videoList, id, typeId);
		mRefreshListView.setAdapter(adapter);
		mRefreshListView.setOnScrollListener(listOnScrollListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resetPullDownView();
		// cancel(true) keeps a pending page from reaching the list after the screen leaves, since
		// AsyncTask then skips onPostExecute.
		cancelAsyncTask();
	}

	private void cancelAsyncTask() {
		if (getIntentVideoDataTask != null
				&& getIntentVideoDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			getIntentVideoDataTask.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from scratch unless the intent carries "back" true, as
		// VideoInfoActivity.handleBackEvent sets, in which case the current list is kept.
		if (intent != null && !intent.getBooleanExtra("back", false)) {
			videoList.clear();
			adapter = null;

			initView();
			onHeadLoadIng();
			initVideoList();
		}
	}

	private class GetIntentVideoDataTask extends
			AsyncTask<Integer, Void, ArrayList<VideoInfoModel>> {

		// The page that this task loads. The screen's page may move on before the result arrives.
		private final int page = VideoListActivity.this.page;

		@Override
		protected ArrayList<VideoInfoModel> doInBackground(Integer... params) {
			int page = params[0];
			return videoService.getIntentVideoInfoList(id, itemId, page,
					25);
		}

		@Override
		protected void onPostExecute(ArrayList<VideoInfoModel> result) {
			// A single item whose error code is not "1" is read as an error report: the footer
			// stops and convertErrorCode's text is shown. Any other non-empty result is treated as
			// videos.
			if (result.size() > 0) {
				if (result.size() == 1
						&& !result.get(0).getErrorCode().equals("1")) {
					onFooterLoaded();
					Toast.makeText(
							VideoListActivity.this,
							AutogenErrorUtil.convertErrorCode(
									VideoListActivity.this, result.get(0)
											.getErrorCode()),
							Toast.LENGTH_SHORT).show();
				} else {
					// A new list is built rather than changing videoList: for page 2 and up it is
					// the old rows followed by the new ones, for page 1 only the new ones.
					ArrayList<VideoInfoModel> tempList = new ArrayList<VideoInfoModel>();
					if (page > 1) {
						tempList.addAll(videoList);
					}
					tempList.addAll(result);
					adapter.setVideoList(tempList);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					videoList = tempList;

					// Example: after page 1 brings 25 rows with a total of 60 the footer offers
					// more; once page 3 brings the list to 60 it shows loaded.
					if (videoList.size() < videoList.get(0).getTotalNum()) {
						onFooterMore();
					} else {
						onFooterLoaded();
					}
				}
				// Only a first-page load ends the pull-down update; an empty result skips this and
				// just marks the footer loaded.
				if (page <= 1) {
					endUpdate();
				}
			} else {
				onFooterLoaded();
			}
		}

		@Override
		protected void onPreExecute() {
			// The footer spinner shows only for load-more pages.
			if (page >= 2) {
				onFooterLoadIng();
			}
		}
	}

	protected AbsListView.OnScrollListener listOnScrollListener = new AbsListView.OnScrollListener() {

		private int firstVisibleItem;
		private int visibleItemCount;
		private int totalItemCount;
		private Vector<String> currentUrls;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Every icon URL before or after the kept window, and not inside it, goes to the
			// adapter's loader to recycle. Example: first visible 40, 10 visible, stored total
			// 100: rows 15 to 74 are kept, rows 0 to 14 and 75 to 99 are recycled.
			if (scrollState == SCROLL_STATE_IDLE) {
				// free bitmaps of items far outside the visible range
				List<String> imageUrls = new ArrayList<String>();
				parseCurrentUrls();
				List<String> preUrls = getPreviousUrls();
				List<String> nextUrls = getNextImageUrls();
				if (preUrls != null) {
					imageUrls.addAll(preUrls);
				}
				if (nextUrls != null) {
					imageUrls.addAll(nextUrls);
				}
				adapter.asyncImageLoader.recycleBitmap(imageUrls);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			// Stores one less than the count the list reports; this reduced value bounds every
			// index loop over videoList below.
			this.totalItemCount = (totalItemCount - 1);
			onScrollTitleAlpha(firstVisibleItem);
		}

		private void parseCurrentUrls() {
			currentUrls = new Vector<String>();

			int indexStart = 0;
			// The window runs from 25 rows before the first visible row, or 0, to 25 rows after
			// the last visible one, capped at the stored total, end exclusive; null or blank icons
			// are skipped.
			int indexEnd = (firstVisibleItem + visibleItemCount + 25);
			if ((firstVisibleItem - 25) > 0) {
				indexStart = firstVisibleItem - 25;
			}
			if (indexEnd >= totalItemCount) {
				indexEnd = totalItemCount;
			}
			for (int i = indexStart; i < indexEnd; i++) {
				if (videoList.get(i).getIcon() != null
						&& !videoList.get(i).getIcon().trim().equals("")) {
					currentUrls.add(videoList.get(i).getIcon());
				}
			}
		}

		private List<String> getPreviousUrls() {
			// Returns null when the first visible row is at index 25 or less, so nothing lies
			// before the window.
			if ((firstVisibleItem - 25) <= 0) {
				return null;
			}
			List<String> preList = new ArrayList<String>();
			for (int i = 0; i < (firstVisibleItem - 25); i++) {
				// URLs also used inside the window are left out, since the same icon may sit on
				// several rows.
				if (videoList.get(i).getIcon() != null
						&& !videoList.get(i).getIcon().trim().equals("")
						&& !currentUrls.contains(videoList.get(i).getIcon())) {
					preList.add(videoList.get(i).getIcon());
				}
			}
			return preList;
		}

		private List<String> getNextImageUrls() {
			int last = (firstVisibleItem + visibleItemCount);
			// Returns null when 25 or fewer rows follow the last visible one; otherwise it
			// collects from last + 25, which matches the window's end.
			if ((totalItemCount - last) <= 25) {
				return null;
			}
			List<String> nextList = new ArrayList<String>();
			for (int i = (last + 25); i < totalItemCount; i++) {
				if (videoList.get(i).getIcon() != null
						&& !videoList.get(i).getIcon().trim().equals("")
						&& !currentUrls.contains(videoList.get(i).getIcon())) {
					nextList.add(videoList.get(i).getIcon());
				}
			}
			return nextList;
		}

	};

}
