/*
 * Shows the comments of one object and sends new ones. The object's type, id, content and address
 * come from the launching intent and are stored in fields, both at creation and whenever a new
 * intent reuses the activity. Each intent starts GetCommentsTask, which reads the first page from
 * the server and replaces the list's adapter. The send button starts AddCommentTask, which clears
 * the input and reloads the list when it returns. Both tasks read the fields, so a reload always
 * targets the latest object.
 */
package com.brasanix.autogen.comment.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.brasanix.autogen.R;
import com.brasanix.autogen.base.api.CommentRestfulApiRequester;
import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The plugin panel's comments of an object: lists them and sends a new one. The app has no sign-in,
 * so the user id is 0.
 */
public class CommentListActivity extends Activity implements BaseRestfulApiConstant {

	private static final long USER_ID = 0;
	/**
	 * These four fields hold the latest intent's extras, null for any that are missing, and every
	 * request sends them.
	 */
	private String commentType;
	private String objectId;
	private String content;
	private String addrPath;
	private ListView commentList;
	private EditText commentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_panel);
		commentList = (ListView) findViewById(R.id.comment_list);
		commentInput = (EditText) findViewById(R.id.comment_input);
		findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it shows the toast
				// instead of being sent.
				String comment = commentInput.getText().toString().trim();
				if (comment.equals("")) {
					Toast.makeText(CommentListActivity.this, R.string.comment_empty,
							Toast.LENGTH_SHORT).show();
				} else {
					// The text is read on the main thread and handed to the task as its parameter.
					new AddCommentTask().execute(comment);
				}
			}
		});
		// Loading starts only after the views are found, because onPostExecute sets the list's
		// adapter.
		processExtraData(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the new object when the activity is reused for
		// another one.
		setIntent(intent);
		processExtraData(intent);
	}

	private void processExtraData(Intent intent) {
		commentType = intent.getStringExtra("commentType");
		objectId = intent.getStringExtra("objectId");
		content = intent.getStringExtra("content");
		addrPath = intent.getStringExtra("addrPath");
		// Each new intent reloads the list for the new object.
		new GetCommentsTask().execute();
	}

	private class GetCommentsTask extends AsyncTask<Void, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> comments = new ArrayList<String>();
			// Always page 1 with up to 25 comments.
			String answer = CommentRestfulApiRequester.getCommentModels(USER_ID, commentType,
					objectId, 1, 25, CommentListActivity.this);
			if (answer == null) {
				return comments;
			}
			try {
				JSONArray list = new JSONObject(answer).getJSONArray(LIST);
				for (int i = 0; i < list.length(); i++) {
					comments.add(list.getJSONObject(i).optString("comment"));
				}
			} catch (JSONException e) {
				// A parse failure midway drops the entries already read, so the list shows the
				// whole page or nothing.
				comments.clear();
			}
			return comments;
		}

		@Override
		protected void onPostExecute(ArrayList<String> comments) {
			// A new adapter each time replaces the shown rows completely; an empty list shows no
			// rows.
			commentList.setAdapter(new ArrayAdapter<String>(CommentListActivity.this,
					android.R.layout.simple_list_item_1, comments));
		}
	}

	private class AddCommentTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The comment text is params[0]; content and addrPath come from the intent.
			return CommentRestfulApiRequester.addComent(USER_ID, commentType, objectId, content,
					params[0], addrPath, 0, CommentListActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			// The input is cleared and the list reloaded whatever the result, so a sent comment
			// shows up once the server lists it.
			commentInput.setText("");
			new GetCommentsTask().execute();
		}
	}
}
