/*
 * Shows a pull-to-refresh list of music entries for the current module and item ids. Startup first
 * reads entries from the local database. If none are stored, a background task fetches page 1 of
 * 25 entries from the service; otherwise a handler message rebuilds the adapter from the stored
 * list. Refresh goes back to page 1 and load-more asks for the next page. A first-page result
 * replaces the list and a later page is appended to it, and the footer offers more only while the
 * total reported by the first entry exceeds the loaded count.
 */
package com.brasanix.autogen.music.ui.activity;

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
import com.brasanix.autogen.base.model.MusicInfoModel;
import com.brasanix.autogen.base.service.MusicService;
import com.brasanix.autogen.base.service.impl.MusicServiceImpl;
import com.brasanix.autogen.music.ui.activity.adapter.MusicListAdapter;
import com.brasanix.autogen.util.AutogenErrorUtil;

import java.util.ArrayList;

/**
 * 音乐列表页面
 *
 */
public class MusicListActivity extends BaseInfoListActivity implements
		AutogenConstant {

	private ArrayList<MusicInfoModel> musicList = new ArrayList<MusicInfoModel>();

	private MusicListAdapter adapter;

	/**
	 * Zero means no music id came with the intent, so updateView leaves the adapter untouched.
	 */
	private long musicId = 0;
	/**
	 * One-based page number sent to the service; onLoadMore advances it before creating the task,
	 * so the task captures the new value.
	 */
	private int page = 1;

	/**
	 * 初始化数据
	 */
	public static final int INIT_MUSIC_LIST = 1;

	private GetIntentMusicDataTask getIntentMusicDataTask = null;
	private MusicService musicService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_list_panel);
		initView();
		initMusicList();
		onHeadLoadIng();
	}

	private Handler musicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This message is sent only when the database already had entries, so the adapter is
			// rebuilt around the loaded list and the loading indicators are closed.
			if (msg.what == INIT_MUSIC_LIST) {
				onFooterLoaded();
				endUpdate();
				initAdapter();
			}
		};
	};

	public void initAdapter() {
		adapter = new MusicListAdapter(this, musicList, musicId, id, typeId);
		mRefreshListView.setAdapter(adapter);
		mRefreshListView.setOnScrollListener(listOnScrollListener);
	}

	@Override
	public void onRefresh() {
		page = 1;

		getIntentMusicDataTask = new GetIntentMusicDataTask();
		getIntentMusicDataTask.execute(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		getIntentMusicDataTask = new GetIntentMusicDataTask();
		getIntentMusicDataTask.execute(page);
	}

	@Override
	protected void processExtraData(Intent intent) {
		if (intent != null) {
			musicId = intent.getLongExtra("musicId", 0L);
		}

		// moduleId replaces id only when the extra is present and nonzero; otherwise the inherited
		// id stays.
		if (intent != null && intent.getLongExtra("moduleId", 0) != 0L) {
			id = intent.getLongExtra("moduleId", 0L);
		}
		updateView();
	}

	private void updateView() {
		if (musicId != 0L) {
			adapter.setMusicId(musicId);
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void requestPluginLayout() {
		setPluginPanelWidthScale(0);
		setShowPluginPanelDelegate(null);
	}

	@Override
	protected void initFunctionBar() {
		initFunctionBar(View.INVISIBLE, View.INVISIBLE);
		setBackEventDelegate(null);
	}

	private void initView() {
		findInfoTitleView();
		initTitleAlpha();
		initListView();
		removeFooter();
	}

	private void initMusicList() {
		// The adapter is built around the still-empty list before loading, so the list view has an
		// adapter while the fetch runs.
		initAdapter();
		musicService = new MusicServiceImpl(this);
		musicList = musicService.getDataBaseMusicInfoList(id, itemId);
		if (musicList.size() == 0) {
			page = 1;
			getIntentMusicDataTask = new GetIntentMusicDataTask();
			getIntentMusicDataTask.execute(page);
		} else {
			musicHandler.sendEmptyMessage(INIT_MUSIC_LIST);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		resetPullDownView();
		// An unfinished fetch is cancelled with interruption, so its onPostExecute does not run
		// after the screen pauses.
		cancelAsyncTask();
	}

	private void cancelAsyncTask() {
		if (getIntentMusicDataTask != null
				&& getIntentMusicDataTask.getStatus() != AsyncTask.Status.FINISHED) {

			getIntentMusicDataTask.cancel(true);
		}
	}

	private class GetIntentMusicDataTask extends
			AsyncTask<Integer, Void, ArrayList<MusicInfoModel>> {

		// The page that this task loads. The screen's page may move on before the result arrives.
		private final int page = MusicListActivity.this.page;

		@Override
		protected ArrayList<MusicInfoModel> doInBackground(Integer... params) {
			// Fetches the page passed to execute, 25 entries at a time; this local shadows the
			// page field.
			int page = params[0];
			return musicService.getIntentMusicInfoList(id, itemId, page,
					25);
		}

		@Override
		protected void onPostExecute(ArrayList<MusicInfoModel> result) {
			if (result.size() > 0) {

				// A single entry whose error code is not "1" is treated as an error report: it is
				// shown as a toast and the list is left as it was.
				if (result.size() == 1
						&& !result.get(0).getErrorCode().equals("1")) {
					onFooterLoaded();
					Toast.makeText(
							MusicListActivity.this,
							AutogenErrorUtil.convertErrorCode(
									MusicListActivity.this, result.get(0)
											.getErrorCode()), Toast.LENGTH_SHORT)
							.show();
				} else {
					ArrayList<MusicInfoModel> tempList = new ArrayList<MusicInfoModel>();
					// Page 1 replaces the list and later pages append to it. For example, 25
					// loaded entries plus 25 new ones with a total of 60 give 50, and since 50 is
					// less than 60 the footer offers more.
					if (page > 1) {
						tempList.addAll(musicList);
					}
					tempList.addAll(result);
					adapter.setMusicList(tempList);
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					musicList = tempList;

					if (musicList.size() < musicList.get(0).getTotalNum()) {
						onFooterMore();
					} else {
						onFooterLoaded();
					}
				}
				// Only a first-page load ends the pull-down refresh indicator.
				if (page <= 1) {
					endUpdate();
				}

			} else {
				// 加载失败
				onFooterLoaded();
			}

		}

		@Override
		protected void onPreExecute() {
			if (page >= 2) {
				onFooterLoadIng();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unless the intent carries back set to true, the list and adapter are discarded and
		// loaded again from scratch.
		if(intent!=null&&!intent.getBooleanExtra("back", false)){
			musicList.clear();
			adapter = null;
			initView();
			initMusicList();
			onHeadLoadIng();
		}
	}

	protected AbsListView.OnScrollListener listOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Title transparency follows the first visible row.
			onScrollTitleAlpha(firstVisibleItem);
		}
	};
}
