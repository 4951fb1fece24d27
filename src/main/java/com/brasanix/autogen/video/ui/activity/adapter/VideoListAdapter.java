/*
 * Adapts a video list to rows with a title and an icon. Icons come from the adapter's own
 * AutogenAsyncImageLoader. Each icon view is tagged with its URL, so a late callback for a
 * recycled row is ignored. A tap builds an intent with the video, the module and type ids and the
 * list's class, and has the owning BaseInfoActivty show VideoInfoActivity in its info panel.
 */
package com.brasanix.autogen.video.ui.activity.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.autogen.R;
import com.brasanix.autogen.base.activity.BaseInfoActivty;
import com.brasanix.autogen.base.model.VideoInfoModel;
import com.brasanix.lib.android.utils.MCLibBitmapCallback;
import com.brasanix.autogen.util.AutogenAsyncImageLoader;
import com.brasanix.autogen.video.ui.activity.VideoInfoActivity;
import com.brasanix.autogen.video.ui.activity.VideoListActivity;

import java.util.ArrayList;

/** Rows with the video's picture and title; a tap opens the video's detail page. */
public class VideoListAdapter extends BaseAdapter {

	/**
	 * The cached pictures last as long as this adapter.
	 */
	public AutogenAsyncImageLoader asyncImageLoader;
	private BaseInfoActivty activity;
	private ArrayList<VideoInfoModel> videoList;
	/**
	 * Both ids are only passed on to the detail page with each tap.
	 */
	private long moduleId;
	private int typeId;

	public VideoListAdapter(BaseInfoActivty activity, ArrayList<VideoInfoModel> videoList,
			long moduleId, int typeId) {
		this.activity = activity;
		this.videoList = videoList;
		this.moduleId = moduleId;
		this.typeId = typeId;
		asyncImageLoader = new AutogenAsyncImageLoader(activity);
	}

	/**
	 * This does not call notifyDataSetChanged; the caller has to call it.
	 */
	public void setVideoList(ArrayList<VideoInfoModel> videoList) {
		this.videoList = videoList;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return videoList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.video_list_item, parent, false);
		}
		final VideoInfoModel videoInfoModel = videoList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(videoInfoModel.getTitle());
		final ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
		// The tag records which URL the view should show now. A recycled row gets its new URL
		// before the load starts.
		icon.setTag(videoInfoModel.getIcon());
		// A kept bitmap is shown at once. Otherwise null clears the recycled row's old picture
		// until the callback arrives.
		icon.setImageBitmap(asyncImageLoader.loadBitmap(videoInfoModel.getIcon(), "100x100", false,
				false, new MCLibBitmapCallback() {

					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						// the row may show another video by now
						if (imageUrl.equals(icon.getTag())) {
							icon.setImageBitmap(bitmap);
						}
					}
				}));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent is built on the panel group's context. setInfoContentView is given
				// VideoInfoActivity's class name, which the tests' screen() also uses to look the
				// activity up.
				Intent intent = new Intent(activity.getMultiplePanelActivtyGroup(),
						VideoInfoActivity.class);
				intent.putExtra("video_item", videoInfoModel);
				intent.putExtra("modulesId", moduleId);
				intent.putExtra("typeId", typeId);
				// The list screen's class goes with the intent under "tag".
				intent.putExtra("tag", VideoListActivity.class);
				activity.setInfoContentView(VideoInfoActivity.class.getName(), intent);
			}
		});
		return convertView;
	}
}
