/*
 * Tests the reply dialog for tips and images: reply builds a CommentDialog on a fresh host
 * activity, types text, presses the positive button and returns the toast that follows. Success,
 * blank text, an unknown tip id and the image-id dialog are told apart only by which toast string
 * appears.
 */
package com.nordero.ui.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.accounts.twitter.TwitterAccount;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.model.TweetsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest extends AppTest {

	/** Opens the reply dialog for the tip with this id (null: the image-id dialog), posts text, and returns the toast shown. */
	private static String reply(String tipId, String text) {
		server();
		// The host is set up fully so it can show the progress dialog and the reply dialog.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TweetsModel tip = new TweetsModel();
		tip.setId(tipId);
		tip.setScreen_name("clinic");
		(tipId == null ? new CommentDialog(host, CustomProgressDialog.show(host, false), "img1")
				: new CommentDialog(host, CustomProgressDialog.show(host, false), new TwitterAccount(), tip, tipId, 1))
				.createCommentDialog();
		// createCommentDialog shows an AlertDialog, and the latest one is that reply dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.txt_add_comment)).setText(text);
		// Clearing toasts first means the text returned comes from this reply only and not from an
		// earlier call.
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The result of waitFor is not asserted, so if no toast ever appears the method returns
		// null and the caller's assertEquals fails.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void replyToATipIsPosted() {
		Activity any = Robolectric.buildActivity(Activity.class).get();
		assertEquals(any.getString(R.string.replySucc), reply("901", "Thanks, good advice."));
	}

	@Test
	public void emptyReplyUnknownTipOrImageDialogFails() {
		Activity any = Robolectric.buildActivity(Activity.class).get();
		// Blank text gives replyEmpty, an id the server does not know gives replyFailed, and the
		// image-id dialog also ends in replyFailed.
		assertEquals(any.getString(R.string.replyEmpty), reply("901", "  "));
		assertEquals(any.getString(R.string.replyFailed), reply("12345", "Thanks"));
		assertEquals(any.getString(R.string.replyFailed), reply(null, "Nice picture"));
	}
}
