/*
 * Builds an alert dialog from a custom layout, titled as a comment when type is 0 and as a reply
 * otherwise. Post starts a PostComment task only for non-blank text. PostComment shows the shared
 * progress dialog, sends the reply off the UI thread, then dismisses the dialog and picks the
 * toast from isReply.
 */
package com.nordero.ui.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nordero.accounts.twitter.TwitterAccount;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Utils;
import com.nordero.model.TweetsModel;
import com.jalmeno.medcare.R;

/**
 * Shows a text-entry dialog and posts the text as a reply to a tweet. The post path uses
 * tweetsModel and twitterAccount, which only the first constructor sets; without them the
 * failure toast shows.
 */
public class CommentDialog {
	private String imgId;
	private Activity context;
	private CustomProgressDialog progressDialog;
	private TweetsModel tweetsModel;
	private String imageId;
	private Intent intent;
	private int position;
	private EditText commentText;
	/**
	 * Stays false unless a send returns true, so any skipped or failed post ends with the failure
	 * toast; it is written in the background and read in onPostExecute.
	 */
	private Boolean isReply = false;
	private String tweetId;
	private TwitterAccount twitterAccount;
	/**
	 * 0 selects comment wording for the title and progress text; any other value selects reply
	 * wording.
	 */
	private int type = 0;

	public CommentDialog(Activity context,
			CustomProgressDialog progressDialog,
			TwitterAccount twitterAccount, TweetsModel tweetsModel,
			String tweetId, int type) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.tweetsModel = tweetsModel;
		this.tweetId = tweetId;
		this.type = type;
		this.twitterAccount = twitterAccount;

	}

	public CommentDialog(Activity context,
			CustomProgressDialog progressDialog, String imgId) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.imgId = imgId;

	}

	/**
	 * Sets commentText, which PostComment reads, so it must run before any post; each call
	 * inflates a new view and replaces that field.
	 */
	public void createCommentDialog() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View commentView = inflater.inflate(R.layout.custom_comment_dialog,
				null);
		commentText = (EditText) commentView
				.findViewById(R.id.txt_add_comment);
		AlertDialog.Builder commentDialog = new AlertDialog.Builder(context);
		commentDialog.setView(commentView);
		if (type == 0) {
			commentDialog.setTitle(context.getResources().getString(
					R.string.postComment));
		} else {
			commentDialog.setTitle(context.getResources().getString(
					R.string.postReply));
		}
		commentDialog.setNegativeButton(context.getResources().getString(
				R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		commentDialog.setPositiveButton(context.getResources().getString(
				R.string.post), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Trimming makes whitespace-only input count as empty, so it shows the empty-reply
				// toast instead of posting.
				if (!commentText.getText().toString().trim().equals("")) {
					PostComment postComment = new PostComment();
					postComment.execute();
				} else {
					Utils.showToast(context.getResources().getString(
							R.string.replyEmpty), context);
				}
			}
		});

		AlertDialog alert = commentDialog.create();
		alert.show();
	}

	class PostComment extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			if (type == 0) {
				// loadingTxt is a static field on CustomProgressDialog, so the shared label's text
				// is set before this instance's dialog shows.
				CustomProgressDialog.loadingTxt.setText(context
						.getResources().getString(R.string.postingMsg));
			} else {
				CustomProgressDialog.loadingTxt.setText(context
						.getResources().getString(R.string.replyMsg));
			}
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (isReply) {
				Utils.showToast(context.getResources().getString(
						R.string.replySucc), context);
			} else {
				Utils.showToast(context.getResources().getString(
						R.string.replyFailed), context);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A dialog built with an image id has no tweet to reply to, so the post fails.
			if (tweetsModel == null) {
				return null;
			}
			// The local tweetId hides the field: the target id comes from tweetsModel, and
			// Long.parseLong throws on a non-numeric id. The text gets the mention as a prefix, so
			// screen name abc and text hi give @abc hi.
			long tweetId = Long.parseLong(tweetsModel.getId());
			String status = "@" + tweetsModel.getScreen_name() + " "
					+ commentText.getText().toString();
			isReply = twitterAccount.sendStatusUpdate(status, tweetId, 1);
			System.out.println("Status " + status);
			System.out.println("ISREPLY " + String.valueOf(isReply));
			return null;
		}

	}
}
