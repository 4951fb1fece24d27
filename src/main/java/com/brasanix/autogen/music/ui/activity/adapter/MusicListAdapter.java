/*
 * Adapts a music list to simple one-line rows. Each row shows a title and is highlighted when its
 * id equals musicId. Tapping a row starts MusicPlayerService with that music, moves musicId to the
 * row, and redraws the list, so the highlight follows the tapped row.
 */
package com.brasanix.autogen.music.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.autogen.R;
import com.brasanix.autogen.base.model.MusicInfoModel;
import com.brasanix.autogen.music.service.MusicPlayerService;

import java.util.ArrayList;

/** Rows with the music's title, the playing one marked; a tap plays the music. */
public class MusicListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MusicInfoModel> musicList;
	/**
	 * The id of the row drawn as playing. It is compared with each model's getId.
	 */
	private long musicId;

	public MusicListAdapter(Context context, ArrayList<MusicInfoModel> musicList, long musicId,
			long moduleId, int typeId) {
		this.context = context;
		this.musicList = musicList;
		this.musicId = musicId;
	}

	/**
	 * This does not call notifyDataSetChanged; the caller has to call it for the rows to change.
	 */
	public void setMusicList(ArrayList<MusicInfoModel> musicList) {
		this.musicList = musicList;
	}

	public void setMusicId(long musicId) {
		this.musicId = musicId;
	}

	@Override
	public int getCount() {
		return musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return musicList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused, so the text, background and listener below are set on
			// every call and nothing from the row's earlier music stays.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
					parent, false);
		}
		final MusicInfoModel musicInfoModel = musicList.get(position);
		((TextView) convertView).setText(musicInfoModel.getTitle());
		// With musicId 7, only the row whose model id is 7 is highlighted; if no id matches, no
		// row is.
		convertView.setBackgroundResource(musicInfoModel.getId() == musicId ? R.color.playing_row
				: android.R.color.transparent);
		// The listener is replaced on each bind, so it holds this row's model.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MusicPlayerService.class);
				// The model is sent as a Serializable extra and read back under the same key in
				// MusicPlayerService.
				intent.putExtra("music_item", musicInfoModel);
				context.startService(intent);
				// The service is started first; then the highlight moves and the list redraws.
				setMusicId(musicInfoModel.getId());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
