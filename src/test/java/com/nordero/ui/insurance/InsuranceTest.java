/*
 * Covers the insurance card screens end to end against the test server: the list on the home
 * screen, the add form with its validation and image pick, the detail view with its card image,
 * and removal. Each test registers a fresh user in signIn, and storeCard seeds cards through the
 * same server calls the add form makes. Activities kept as controllers are paused and resumed to
 * make the home list reload. Server state is then read back with post to confirm what the screens
 * saved.
 */
package com.nordero.ui.insurance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.InternetManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsuranceTest extends AppTest {
	/**
	 * Set by signIn for every test and passed to each server call, so each test sees only its own
	 * cards.
	 */
	String uid;
	/**
	 * A small PNG from the app's resources that is uploaded as the card front and later compared
	 * byte for byte with what the server returns.
	 */
	File card = new File("src/main/res/drawable/photogallery.png");

	/** A fresh registered device user per test, signed in. */
	@Before
	public void signIn() throws Exception {
		// server() runs before the registration post below, which needs it.
		server();
		// The nanoTime suffix gives each test a new device id and so a new user with no cards; the
		// empty-list check in listShowsStoredCardsOrNoInsurance depends on this.
		uid = post("devicereg", "device_id", "t11-" + System.nanoTime()).getString("user_id");
		android.content.Context c = RuntimeEnvironment.getApplication();
		// Saving the user id, registration status 2 and the logged-in flag puts the app in a
		// signed-in state before any screen opens.
		AppPreferenceManager.saveUSERID(uid, c);
		AppPreferenceManager.saveRegistrationStatus(2, c);
		AppPreferenceManager.saveIsalreadylogin(true, c);
		// These are static fields, so they keep their values between tests in the same JVM unless
		// they are reset here.
		InsuranceDetailView.cancelSuccess = false;
		AddInsurance.isBack = false;
	}

	/** A card stored on the server as the add form stores it; returns its id. */
	String storeCard(String provider) throws Exception {
		// The fields mirror the add form's, and the returned insurance_id is the key used for the
		// image upload and for the detail screen.
		String id = post("addinsurance", "user_id", uid, "name", "Card Holder", "membership_number", "M-77",
				"policy_no", "P-9", "provider_name", provider, "approval_validity", "2026-12-31").getString("insurance_id");
		String url = "http://clinic.example/api/users/uploadinsuranceimage";
		// The image is attached to the card by passing insurance_id as the one extra form field
		// beside the file.
		new InternetManager(url).imageUpload("card_frontimage", card.getPath(), url, new String[] { "insurance_id" }, new String[] { id });
		return id;
	}

	static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	static String[] providers(ListView list) {
		// Names are read in adapter order, so callers that use assertArrayEquals also check the
		// order the cards are listed in.
		String[] p = new String[list.getCount()];
		for (int i = 0; i < p.length; i++)
			p[i] = ((com.nordero.model.InsuranceListModel) list.getItemAtPosition(i)).getProvidername();
		return p;
	}

	@Test
	public void listShowsStoredCardsOrNoInsurance() throws Exception {
		final InsuranceHome empty = open(InsuranceHome.class, new Intent());
		// With no stored cards, the home screen reports that by showing the noInsurance toast, not
		// an empty list.
		assertTrue(waitFor(() -> empty.getString(R.string.noInsurance).equals(ShadowToast.getTextOfLatestToast())));
		storeCard("Gulf Care");
		storeCard("Bahrain Mutual");
		final ListView list = (ListView) open(InsuranceHome.class, new Intent()).findViewById(R.id.list);
		assertTrue(waitFor(() -> list.getCount() == 2));
		// The list keeps the order in which the cards were stored.
		assertArrayEquals(new String[] { "Gulf Care", "Bahrain Mutual" }, providers(list));
	}

	@Test
	public void addCardWithImageShowsInList() throws Exception {
		// The controller is kept, not just the activity, so the home can be paused and resumed
		// later to reload its list.
		ActivityController<InsuranceHome> home = Robolectric.buildActivity(InsuranceHome.class, new Intent()).setup();
		final ListView list = (ListView) home.get().findViewById(R.id.list);
		home.get().findViewById(R.id.btn_right).performClick();
		final AddInsurance add = open(AddInsurance.class, nextStarted(home.get()));
		((EditText) add.findViewById(R.id.etName)).setText("Sara Haddad");
		((EditText) add.findViewById(R.id.etNumber)).setText("M-1234");
		((EditText) add.findViewById(R.id.edtPolicynum)).setText("POL-55");
		((EditText) add.findViewById(R.id.providerName)).setText("Added Health");
		// Tapping the validity field opens a DatePickerDialog.
		add.findViewById(R.id.txtValidity).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so (2027, 0, 15) is 15 January 2027, which is later read back as
		// "2027-01-15".
		d.updateDate(2027, 0, 15);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the queued date callback before the save reads the field.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		add.findViewById(R.id.imgLoad).performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Feeds the pick Intent a file URI, as a gallery pick would return one.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card.getAbsoluteFile())));
		add.findViewById(R.id.btnSave).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		// Pausing and resuming the home is what makes it fetch the list again after the add screen
		// finishes.
		home.pause().resume();
		assertTrue(waitFor(() -> list.getCount() == 1));
		assertEquals("Added Health", providers(list)[0]);
		String id = ((com.nordero.model.InsuranceListModel) list.getItemAtPosition(0)).getId();
		JSONObject stored = post("getinsurancedetails", "user_id", uid, "insurance_id", id)
				.getJSONArray("insurancedetail").getJSONObject(0);
		// Joining the three stored fields checks that the picked date was stored as yyyy-MM-dd.
		assertEquals("M-1234 POL-55 2027-01-15", stored.getString("membership_number") + " " + stored.getString("policy_no")
				+ " " + stored.getString("approval_validity"));
		String image = stored.getString("card_frontimage");
		// The image served for the stored path must match the uploaded file exactly.
		assertArrayEquals(Files.readAllBytes(card.toPath()),
				new java.net.URL(InternetManager.serverUrl(image)).openStream().readAllBytes());
	}

	@Test
	public void addFormRefusesBlankFieldsAndNoImage() throws Exception {
		AddInsurance add = open(AddInsurance.class, new Intent());
		// Save checks the fields in order and stops at the first problem: the name first, then the
		// provider, then the validity, then the image. Each later step fills only the field that
		// failed before.
		add.findViewById(R.id.btnSave).performClick();
		assertNotNull(((EditText) add.findViewById(R.id.etName)).getError());
		for (int id : new int[] { R.id.etName, R.id.etNumber, R.id.edtPolicynum })
			((EditText) add.findViewById(id)).setText("x");
		add.findViewById(R.id.btnSave).performClick();
		assertNotNull(((EditText) add.findViewById(R.id.providerName)).getError());
		((EditText) add.findViewById(R.id.providerName)).setText("No Image Co");
		add.findViewById(R.id.btnSave).performClick();
		assertNotNull(((android.widget.TextView) add.findViewById(R.id.txtValidity)).getError());
		((android.widget.TextView) add.findViewById(R.id.txtValidity)).setText("2027-01-01");
		add.findViewById(R.id.btnSave).performClick();
		// All text fields are valid here, so only the missing front image blocks saving; the form
		// stays open.
		assertEquals(add.getString(R.string.error_frontupload), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// The refused card must not reach the server.
		assertFalse(post("getinsurancelist", "user_id", uid).toString().contains("No Image Co"));
	}

	@Test
	public void detailsShowCardAndOpenItsImage() throws Exception {
		String id = storeCard("Detail Assurance");
		final InsuranceDetailView detail = open(InsuranceDetailView.class, new Intent().putExtra("insId", id));
		assertTrue(waitFor(() -> shown(detail).contains("Detail Assurance")));
		// The detail view joins the fields with " | " and shows the validity as dd-MM-yyyy, so
		// 2026-12-31 appears as 31-12-2026.
		assertTrue(shown(detail), shown(detail).contains("M-77 | P-9 | Detail Assurance") && shown(detail).contains("Self | 31-12-2026"));
		final ImageView front = (ImageView) detail.findViewById(R.id.imginsurance);
		assertTrue(waitFor(() -> front.getDrawable() != null));
		// the 48 px card is decoded whole for a 300dp by 190dp frame
		assertEquals(48, ((android.graphics.drawable.BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
		front.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The image path the server stores is named after the card id, so the extra ends with
		// card_<id>.png.
		assertTrue(next.getStringExtra("imageUrl").endsWith("/card_" + id + ".png"));
		final DetailImageView big = open(DetailImageView.class, next);
		assertTrue(waitFor(() -> ((ImageView) big.findViewById(R.id.detailImage)).getDrawable() != null));
	}

	@Test
	public void deleteRemovesCardAndListReloads() throws Exception {
		String id = storeCard("Delete Me");
		storeCard("Keep Me");
		ActivityController<InsuranceHome> home = Robolectric.buildActivity(InsuranceHome.class, new Intent()).setup();
		final ListView list = (ListView) home.get().findViewById(R.id.list);
		assertTrue(waitFor(() -> list.getCount() == 2));
		// Row 0 is the first card stored, "Delete Me", so the detail Intent must carry its id.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(id, next.getStringExtra("insId"));
		final InsuranceDetailView detail = open(InsuranceDetailView.class, next);
		assertTrue(waitFor(() -> shown(detail).contains("Delete Me")));
		assertEquals("Remove", ((android.widget.Button) detail.findViewById(R.id.btnSave)).getText().toString());
		detail.findViewById(R.id.btnSave).performClick();
		// Remove asks for confirmation first; the positive button confirms the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> detail.isFinishing()));
		// After the detail screen finishes, resuming the home reloads the list, which must keep
		// only the other card.
		home.pause().resume();
		assertTrue(waitFor(() -> list.getCount() == 1));
		assertEquals("Keep Me", providers(list)[0]);
	}

	@Test
	public void deleteOfCardThatFailedToLoadShowsError() {
		// An id the server does not know leaves the details empty.
		final InsuranceDetailView detail = open(InsuranceDetailView.class, new Intent().putExtra("insId", "no-such-card"));
		final android.app.Dialog progress = ShadowDialog.getLatestDialog();
		// Waits until loading has ended, so that Remove acts on the failed load and not on one
		// still running.
		assertTrue(waitFor(() -> !progress.isShowing()));
		detail.findViewById(R.id.btnSave).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The failed removal shows the common error toast and the screen stays open.
		assertTrue(waitFor(() -> detail.getString(R.string.common_error_message).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(detail.isFinishing());
	}
}
