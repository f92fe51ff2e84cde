/*
 * Opens the about-us screens and checks what each one shows or starts: a bundled asset page, link
 * intents, string resources formatted as HTML, and a list of centres fetched over the network with
 * its detail page. nextStarted gives the intent a screen launched, and that intent is then opened
 * to follow the flow. The two failure tests point the medcare.server system property at a port
 * with nothing listening, or at a reply that is an image. In both cases they expect the shared
 * error toast and the list screen to finish.
 */
package com.nordero.ui.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest extends AppTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void copyrightShowsTheBundledPage() throws Exception {
		server();
		CopyRightHome screen = open(CopyRightHome.class, new Intent(ctx, CopyRightHome.class));
		assertEquals("file:///android_asset/www/copyright.html",
				shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
		// Besides the loaded URL, reads the asset itself, so the test also fails if the bundled
		// file is missing or lacks the expected text.
		assertTrue(new String(ctx.getAssets().open("www/copyright.html").readAllBytes()).contains("Copyright"));
	}

	@Test
	public void aboutHospitalLinksOpenTheSites() {
		AboutHospital screen = open(AboutHospital.class, new Intent(ctx, AboutHospital.class));
		screen.findViewById(R.id.imgFacebook).performClick();
		Intent next = nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("https://www.facebook.com/examplecare", next.getDataString());
	}

	@Test
	public void policyAndTermsShowTheirText() {
		Policy policy = open(Policy.class, new Intent(ctx, Policy.class));
		// The screen shows the resource parsed as HTML, so the expected text goes through the same
		// Html.fromHtml call before comparing.
		assertEquals(Html.fromHtml(ctx.getString(R.string.privacy_content)).toString(),
				((TextView) policy.findViewById(R.id.txtContent)).getText().toString());
		AboutUs about = open(AboutUs.class, new Intent(ctx, AboutUs.class));
		about.findViewById(R.id.relativeTerms).performClick();
		Terms terms = open(Terms.class, nextStarted(about));
		assertEquals(Html.fromHtml(ctx.getString(R.string.terms_content)).toString(),
				((TextView) terms.findViewById(R.id.txtContent)).getText().toString());
	}

	@Test
	public void centresListAndOneCentresDetailWithWebAndMail() {
		server();
		AboutUsList list = open(AboutUsList.class, new Intent(ctx, AboutUsList.class));
		final ListView rows = (ListView) list.findViewById(R.id.lstAboutus);
		// The list is filled from a network reply in the background, so the adapter stays null
		// until the reply is parsed; reading row 0 earlier would fail.
		assertTrue(waitFor(() -> rows.getAdapter() != null));
		assertEquals("Clinic Main Hospital |", texts(rows.getAdapter().getView(0, null, rows)));
		rows.performItemClick(null, 0, 0);
		AboutUsDetailPage detail = open(AboutUsDetailPage.class, nextStarted(list));
		assertEquals("+973 1700 0001", ((TextView) detail.findViewById(R.id.txtTelno)).getText().toString());
		detail.findViewById(R.id.txtWeb).performClick();
		assertEquals("http://www.clinic-site.example", nextStarted(detail).getDataString());
		detail.findViewById(R.id.txtEmail).performClick();
		// The mail tap starts a chooser, so the mail intent itself is carried in the chooser's
		// EXTRA_INTENT.
		Intent mail = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@clinic.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aFailedCentresListShowsTheErrorAndCloses() throws Exception {
		// Binding to port 0 lets the system pick a free port; closing the socket at once leaves an
		// address where connections are refused.
		ServerSocket s = new ServerSocket(0);
		System.setProperty("medcare.server", "http://127.0.0.1:" + s.getLocalPort());
		s.close();
		final AboutUsList list = open(AboutUsList.class, new Intent(ctx, AboutUsList.class));
		assertTrue(waitFor(() -> list.isFinishing()));
		assertEquals(ctx.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCentresReplyThatIsNotTheListShowsTheErrorAndCloses() throws Exception {
		// the reply is an image
		System.setProperty("medcare.server", server() + "/reply.png?");
		final AboutUsList list = open(AboutUsList.class, new Intent(ctx, AboutUsList.class));
		assertTrue(waitFor(() -> list.isFinishing()));
		assertEquals(ctx.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast());
	}
}
