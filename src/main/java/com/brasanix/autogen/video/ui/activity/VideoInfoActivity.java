/*
 * Shows one video's detail screen from a VideoInfoModel passed in the intent: title, description,
 * a preview image, and buttons to play, share, comment on and favorite it. processExtraData drives
 * setup in order: it reads the extras, starts a background fetch of the description when the
 * model's one is empty, binds the views, then opens the comment list in the plugin panel. A
 * fetched description comes back through the handler into the description text view, and the two
 * favorite buttons swap visibility when FavoriteServiceImpl reports success. Back navigation
 * rebuilds the screen named by the "tag" extra with a "back" flag set.
 */
package com.brasanix.autogen.video.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.autogen.R;
import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.activity.BaseInfoActivty;
import com.brasanix.autogen.base.model.FavoriteModel;
import com.brasanix.autogen.base.model.VideoInfoModel;
import com.brasanix.autogen.base.service.FavoriteService;
import com.brasanix.autogen.base.service.VideoService;
import com.brasanix.autogen.base.service.impl.FavoriteServiceImpl;
import com.brasanix.autogen.base.service.impl.VideoServiceImpl;
import com.brasanix.autogen.base.ui.delegate.BackEventDelegate;
import com.brasanix.autogen.base.ui.delegate.ShowPluginPanelDelegate;
import com.brasanix.autogen.comment.ui.activity.CommentListActivity;
import com.brasanix.autogen.util.AutogenAsyncImageLoader;
import com.brasanix.autogen.util.AutogenImageUtil;
import com.brasanix.autogen.util.StringUtil;
import com.brasanix.lib.android.utils.MCLibBitmapCallback;
import com.brasanix.share.android.activity.helper.MCShareLaunchShareHelper;

public class VideoInfoActivity extends BaseInfoActivty implements
		BackEventDelegate {

	private String videoName = "";
	private String description = "";
	private VideoService videoService;
	private TextView videoDescription;
	private static final int GET_DESCRIPTION = 1;
	private AutogenAsyncImageLoader asyncImageLoader;
	private ImageView videoPlayBg;
	private Button play;
	private Button videoAddfavor;
	private Button videoRemovefavor;
	private Button videoComment;
	private Button videoShareto;
	private String videoUrl = "";
	private long moduleId;
	/**
	 * Activity class from the "tag" extra that handleBackEvent reopens; it is read as a
	 * Serializable and cast to Class.
	 */
	private Class<?> tag;
	private int typeId;
	/**
	 * Copied from the model's getIsFrom in getDescriptionData and stored with each new favorite.
	 */
	private String from;
	private VideoInfoModel videoInfoModel;

	/**
	 * Runs on the main thread; on GET_DESCRIPTION it shows whatever the description field holds at
	 * that moment, so the field must be written before the message is sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DESCRIPTION:
				videoDescription.setText(description);
				break;
			}

		};
	};

	@Override
	protected void processExtraData(Intent intent) {
		setContentView(R.layout.video_info_panel);
		videoInfoModel = (VideoInfoModel) intent
				.getSerializableExtra("video_item");
		// An absent extra leaves moduleId and typeId at 0, and those values flow unchanged into
		// favorite lookups, new favorites and the back intent.
		moduleId = intent.getLongExtra("modulesId", 0);
		typeId = intent.getIntExtra("typeId", 0);

		tag = (Class) intent.getSerializableExtra("tag");

		videoName = videoInfoModel.getTitle();
		videoUrl = videoInfoModel.getLink();
		description = videoInfoModel.getDescription();

		// Must come before initView because it creates videoService, which the task uses. The
		// fetched text cannot reach the screen before initView has bound videoDescription, since
		// onPostExecute and the handler run on this same main thread after this method returns.
		getDescriptionData(videoInfoModel);
		initView();

		// Calls the delegate directly so the comment list appears at once, without waiting for the
		// comment button.
		showPluginPanelDelegate.showPluginPanel();
	}

	@Override
	protected void requestPluginLayout() {
		// Requests a plugin panel at width scale 0.8f and registers the delegate that fills it;
		// the list screen passes 0f and null instead.
		setPluginPanelWidthScale(0.8f);
		setShowPluginPanelDelegate(showPluginPanelDelegate);
	}

	@Override
	protected void initFunctionBar() {
		initFunctionBar(View.VISIBLE, View.VISIBLE);
		// Routes back presses to handleBackEvent.
		setBackEventDelegate(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView() {

		findInfoTitleView(videoName);

		videoDescription = (TextView) findViewById(R.id.videoDescription);
		videoDescription.setText(description);

		videoPlayBg = (ImageView) findViewById(R.id.videoPlayBg);

		play = (Button) findViewById(R.id.videoPlay);
		play.setOnClickListener(new PlayClickListener());

		videoAddfavor = (Button) findViewById(R.id.videoAddfavor);
		videoAddfavor.setOnClickListener(new VideoAddFavorListener());

		videoRemovefavor = (Button) findViewById(R.id.videoRemovefavor);
		videoRemovefavor.setOnClickListener(new VideoRemoveFavorListener());
		// Must run after both favorite buttons are found, since it changes their visibility.
		isFavorite();

		videoShareto = (Button) findViewById(R.id.videoShareto);
		videoShareto.setOnClickListener(new VideoSharetoListener());

		// The loader must exist before loadBitmap, which calls it immediately.
		asyncImageLoader = new AutogenAsyncImageLoader(this);
		loadBitmap(videoInfoModel.getIcon(), videoPlayBg);

		videoComment = (Button) findViewById(R.id.videoComments);
		videoComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPulgin();
			}
		});
	}

	/**
	 * Switches to the remove button only when the pair (moduleId, video id) is already stored;
	 * otherwise both buttons keep the visibility the layout gives them.
	 */
	private void isFavorite() {
		FavoriteService favoriteService = new FavoriteServiceImpl(
				VideoInfoActivity.this);
		if (favoriteService.isFavorite(moduleId, videoInfoModel.getId())) {
			videoRemovefavor.setVisibility(View.VISIBLE);
			videoAddfavor.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Created with the activity, so it is non-null when requestPluginLayout registers it and when
	 * processExtraData calls it. It loads CommentListActivity into the plugin panel, keyed by
	 * comment type "auto_video" and the video id as text, with the title and link passed along.
	 */
	private ShowPluginPanelDelegate showPluginPanelDelegate = new ShowPluginPanelDelegate() {

		@Override
		public void showPluginPanel() {
			Intent in = new Intent(getMultiplePanelActivtyGroup(),
					CommentListActivity.class);
			in.putExtra("commentType", "auto_video");
			in.putExtra("objectId", "" + videoInfoModel.getId());
			in.putExtra("content", videoInfoModel.getTitle());
			in.putExtra("addrPath", videoInfoModel.getLink());
			setPluginPanel(CommentListActivity.class.getName(), in);
		}
	};

	class VideoAddFavorListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Builds the favorite from the video model, the intent's typeId and moduleId, the
			// stored source and the module title the application holds for moduleId. On success
			// the add button hides and the remove button shows; on failure only a toast appears.
			FavoriteService favoriteService = new FavoriteServiceImpl(
					VideoInfoActivity.this);
			FavoriteModel favoriteModel = new FavoriteModel();
			favoriteModel.setTypeId(typeId);
			favoriteModel.setModuleId(moduleId);

			favoriteModel.setId(videoInfoModel.getId());
			favoriteModel.setTitle(videoInfoModel.getTitle());
			favoriteModel.setFrom(from);
			favoriteModel.setDescription(videoInfoModel.getDescription());
			favoriteModel.setLink(videoInfoModel.getLink());
			favoriteModel.setVideoPic(videoInfoModel.getIcon());

			AutoGenApplication app=(AutoGenApplication) getApplicationContext();
			
			String moduleType = app.getModuleModel(moduleId).getModuleAttributeModel().getTitle();
			
			favoriteModel.setModuleType(moduleType);

			if (favoriteService.addFavorite(favoriteModel)) {
				Toast.makeText(
						VideoInfoActivity.this,
						getResources()
								.getString(R.string.favorite_success), Toast.LENGTH_LONG)
						.show();
				videoAddfavor.setVisibility(View.INVISIBLE);
				videoRemovefavor.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(
						VideoInfoActivity.this,
						getResources().getString(
								R.string.favorite_fail), Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void handleBackEvent() {
		// Rebuilds the previous screen in the info content area; VideoListActivity, for one, reads
		// the "back" extra in onResume and then keeps its list instead of reloading.
		Intent intent = new Intent(getMultiplePanelActivtyGroup(), tag);
		intent.putExtra("modulesId", moduleId);
		intent.putExtra("back", true);
		setInfoContentView(tag.getName(), intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class PlayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Hands the model's link to whatever app handles ACTION_VIEW for that URI.
			Uri uri = Uri.parse(videoUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	class VideoRemoveFavorListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Deletes by the same (moduleId, video id) pair isFavorite checks, and on success
			// swaps the buttons back.
			FavoriteService favoriteService = new FavoriteServiceImpl(
					VideoInfoActivity.this);
			if (favoriteService.deleteFavoriteItem(moduleId,
					videoInfoModel.getId())) {
				Toast.makeText(
						VideoInfoActivity.this,
						getResources().getString(
								R.string.delete_success), Toast.LENGTH_LONG)
						.show();
				videoAddfavor.setVisibility(View.VISIBLE);
				videoRemovefavor.setVisibility(View.INVISIBLE);
			} else {
				Toast.makeText(
						VideoInfoActivity.this,
						getResources().getString(
								R.string.delete_fail), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	class VideoSharetoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Shares a localized prefix plus StringUtil.getShareContent of the title, with the
			// icon URL as image and the video link; the fourth argument is passed empty.
			MCShareLaunchShareHelper.shareContentWithImageUrl(
					getResources().getString(R.string.share_video)
							+ StringUtil.getShareContent(videoName),
					videoInfoModel.getIcon(), videoUrl, "",
					VideoInfoActivity.this);
		}
	}

	private void setDefaultBitmap(ImageView image) {
		// Sets the background, not the image, so a bitmap later given to setImageBitmap draws over
		// it.
		image.setBackgroundResource(R.drawable.video_play_bg);
	}

	private void loadBitmap(String urlString, ImageView image) {

		// Asks for resolution "320x480" and lets the loader use its cache without forcing HTTP.
		loadBitmap(urlString, "320x480", image, false, false);
	}

	public void loadBitmap(String imgUrl, String resolution,
			final ImageView image, boolean isForceReload,
			boolean isForceGetByHttp) {

		// Appending "" turns a null URL into the text "null". The callback may run later, so image
		// is final; a null or recycled bitmap falls back to the default background, otherwise the
		// view shows AutogenImageUtil.cutBitmap(bitmap, 0, 0, 320, 200).
		Bitmap cacheBitmap = asyncImageLoader.loadBitmap(imgUrl + "",
				resolution, isForceReload, isForceGetByHttp,
				new MCLibBitmapCallback() {

					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						if (bitmap == null) {
							setDefaultBitmap(image);
						} else if (bitmap.isRecycled()) {
							setDefaultBitmap(image);
						} else {

							Bitmap serverBitmap = AutogenImageUtil.cutBitmap(
									bitmap, 0, 0, 320, 200);
							image.setImageBitmap(serverBitmap);
						}
					}
				});
		// Only a null return sets the default here; this method does not put a non-null cached
		// bitmap into the view.
		if (cacheBitmap == null) {
			setDefaultBitmap(image);
		}
	}

	private void getDescriptionData(VideoInfoModel videoInfoModel) {
		from = videoInfoModel.getIsFrom();
		videoService = new VideoServiceImpl(this);
		// An empty description starts a network fetch by video id; a non-empty one is shown as is
		// and no task starts.
		if (videoInfoModel.getDescription().equals("")) {
			new GetVideoDescriptionDataTask()
					.execute(videoInfoModel.getId());
		}
	}

	private class GetVideoDescriptionDataTask extends
			AsyncTask<Long, Void, String> {

		@Override
		protected String doInBackground(Long... params) {
			long videoId = params[0];
			// Runs off the main thread, so it touches only the id and videoService, not views.
			return videoService.getVideoDescription(videoId);
		}

		@Override
		protected void onPostExecute(String result) {

			// The field is written before the message is sent so the handler reads the new text.
			description = result;
			handler.sendEmptyMessage(GET_DESCRIPTION);

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

}
