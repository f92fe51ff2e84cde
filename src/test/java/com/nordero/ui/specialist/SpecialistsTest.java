/*
 * Follows a booking from the specialist department list through the doctor list and a doctor's
 * profile to the appointment form. The form arrives with that doctor's department and name already
 * selected. After a submit, the newest appointment on the server must carry both. The same profile
 * is then reopened signed out, and its booking button must start nothing.
 */
package com.nordero.ui.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.ui.contact.RequestForAppointment;
import com.nordero.ui.finder.AppointmentsTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialistsTest extends AppTest {

	@Test
	public void bookThroughASpecialistsProfile() throws Exception {
		server();
		// AppointmentsTest's helpers sign in user 2 and fill the date, time and submit steps.
		AppointmentsTest.signIn("2");
		// as the menu's tile 17 starts it
		final SpecialistDepartmentListActivity depts = open(SpecialistDepartmentListActivity.class,
				new Intent().putExtra("searchtext", "").putExtra("isSearch", false));
		final ListView deptRows = (ListView) depts.findViewById(R.id.lstdepts);
		// Departments load asynchronously; the wait ends once the first two rows appear in this
		// order.
		assertTrue(waitFor(() -> texts(deptRows).startsWith("Cardiology | Paediatrics")));
		// Position 1 is the second department; its only doctor is expected next.
		deptRows.performItemClick(null, 1, 0);
		SpecialistDoctorListActivity doctors = open(SpecialistDoctorListActivity.class, nextStarted(depts));
		final ListView docRows = (ListView) doctors.findViewById(R.id.list);
		assertTrue(waitFor(() -> texts(docRows).equals("Dr. Huda Farid |")));
		docRows.performItemClick(null, 0, 0);
		// The profile intent is kept so the same profile can be reopened after signing out.
		Intent profileIntent = nextStarted(doctors);
		SpecialistDoctorProfile profile = open(SpecialistDoctorProfile.class, profileIntent);
		assertTrue(texts(profile.getWindow().getDecorView()).contains("Dr. Huda Farid | Paediatrics"));
		profile.findViewById(R.id.btn_right).performClick();
		final RequestForAppointment form = open(RequestForAppointment.class, nextStarted(profile));
		assertEquals("Paediatrics", ((Spinner) form.findViewById(R.id.spinDept)).getSelectedItem());
		assertEquals("Dr. Huda Farid", ((Spinner) form.findViewById(R.id.spinProviders)).getSelectedItem());
		// The preferred date is set two days ahead, then a time is picked.
		AppointmentsTest.pickDate(form, R.id.preferddatepick, 2);
		AppointmentsTest.pickTime(form);
		((EditText) form.findViewById(R.id.etName)).setText("Omar Via Specialist");
		((EditText) form.findViewById(R.id.etNumber)).setText("3902");
		assertEquals(form.getString(R.string.SuccessRequest), AppointmentsTest.toastAfterSubmit(form));
		// The appointment just made is the last entry in the server's list.
		JSONArray stored = post("getappointmentlist", "user_id", "2").getJSONArray("appointments");
		assertEquals("Paediatrics", stored.getJSONObject(stored.length() - 1).getString("department"));
		assertEquals("Dr. Huda Farid", stored.getJSONObject(stored.length() - 1).getString("provider_name"));

		// signed out, the profile offers no booking
		AppPreferenceManager.saveIsalreadylogin(false, RuntimeEnvironment.getApplication());
		// Reopened signed out, the profile keeps its header section hidden, and pressing the
		// button starts no activity.
		profile = open(SpecialistDoctorProfile.class, profileIntent);
		profile.findViewById(R.id.btn_right).performClick();
		assertEquals(View.GONE, profile.findViewById(R.id.relativeHeaders).getVisibility());
		assertEquals(null, org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity());
	}
}
