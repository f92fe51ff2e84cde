/*
 * Receives push messages through the GCM base service, stores the registration id when the device
 * registers, and turns each incoming message into either a status-bar notification or a popup
 * activity. onMessage acts only when the alerts preference is on, while onDeletedMessages passes
 * its text on without that check. generateNotification parses the message as JSON, reads
 * section_type and description, and picks the screen the notification opens from the section type
 * and the stored registration status (0, 1 or 2). Text that is not JSON, or a section_type that is
 * not all digits, goes to showPopup instead, which starts the popup activity in a new task.
 * Notifications are posted under id 1, so each one replaces the one already showing.
 */
package com.jalmeno.medcare;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.nordero.constants.IResponseConstatant;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.c2dm.C2DMActivity;
import com.nordero.ui.common.ConfirmationPage;
import com.nordero.ui.common.GDSCSignup;
import com.nordero.ui.common.WelcomeScreen;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.settings.AddMemberHome;
import com.nordero.ui.vaccination.BabyTips;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IResponseConstatant lets generateNotification use the PUSH_TYPE_ section constants
 * without qualifying them.
 */
public class GCMIntentService extends GCMBaseIntentService implements
		IResponseConstatant {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The string handed to the superclass is the sender id the GCM base service registers
		// against.
		super("YOUR_GCM_SENDER_ID");
		Log.e("", "Inside GCM Service---");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		System.out.println("check......onRegistered.");
		// The registration id is kept in preferences through AppPreferenceManager; onUnregistered
		// saves or clears nothing.
		AppPreferenceManager.saveRegid(registrationId, context);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		System.out.println("check......onUnregistered.");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// A missing "message" extra yields null, and generateNotification then posts nothing and
		// shows no popup.
		String message = intent.getExtras().getString("message");
		System.out.println("check......onMessage." + message);
		System.out.println("mobicare v5 alert "+ AppPreferenceManager.IsAlertOn(context));
		
		// The alerts preference gates only this path; onDeletedMessages notifies regardless of it.
		if(AppPreferenceManager.IsAlertOn(context))
		{System.out.println("is alert on ");
			generateNotification(context, message);
			
		}
		
	}

	/**
	 * Posts the raw message text as a notification that opens WelcomeScreen with Type 0, using the
	 * same request code and notification id as generateNotification.
	 */
	private static void generateNotification2(Context context, String message) {
		if (message != null) {
			NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(context)
					.setAutoCancel(true)
					.setContentText(message)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(R.drawable.appicon);
					// The bare block below always runs, so WelcomeScreen is the only target here.
					Intent resultIntent = null;
					
					{
						resultIntent = new Intent(context, WelcomeScreen.class);
						resultIntent.putExtra("Type", 0);
					}
					
					TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

					// Adds the back stack for the Intent (but not the Intent itself)
					stackBuilder.addParentStack(WelcomeScreen.class);

					// Adds the Intent that starts the Activity to the top of the stack

					stackBuilder.addNextIntent(resultIntent);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
					// replaces its extras, rather than creating a new pending intent for each
					// message.
					PendingIntent resultPendingIntent =
					        stackBuilder.getPendingIntent(
					            0,
					            PendingIntent.FLAG_UPDATE_CURRENT
					        );
					 mBuilder.setContentIntent(resultPendingIntent);
					NotificationManager mNotificationManager =
					    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// mId allows you to update the notification later on.
					mNotificationManager.notify(1, mBuilder.build());
		}
	}
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// gcm_deleted is formatted with the count, e.g. 3 is substituted into the string. That
		// plain text fails JSON parsing in generateNotification, so it ends up in the popup rather
		// than in a notification.
		String message = getString(R.string.gcm_deleted, total);
		System.out.println("check......onDeletedMessages.");
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returns the base class's default decision unchanged.
		return super.onRecoverableError(context, errorId);
	}
	
	 /**
  * Issues a notification to inform the user that server has sent a message.
  */
 
 private static void generateNotification(Context context, String message) {
	 System.out.print("Device registered: regId =-- message "+ message);
	// A null message does nothing at all: no notification and no popup.
	if (message != null) {
		 JSONObject messageJson;
		 try {
			// A message that is not a JSON object throws here; the catch shows it in the popup.
			messageJson = new JSONObject(message);
			 // optString returns an empty string for a missing key, so a message without
			 // section_type fails the digit check below and goes to the popup, and one without
			 // description gets empty notification text.
			 String section_typeStr=messageJson.optString("section_type");
			 String description=messageJson.optString("description");
		
		 // The builder is made before the section checks; on the popup path, or when no target is
		 // chosen, it is dropped without being shown.
		 NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(context)
					.setAutoCancel(true)
					.setContentText(description)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(R.drawable.appicon);
					Intent resultIntent = null;
					TaskStackBuilder stackBuilder=null;
					// A message without a numeric section_type has no section to open: it is
					// shown in the push popup instead.
					if (!section_typeStr.matches("[0-9]+")) {
						showPopup(context, description);
						return;
					}
					// Only digit strings reach this line, e.g. "3" parses to 3, while "-1" or "2a"
					// were already sent to the popup.
					int section_type=Integer.parseInt(section_typeStr);
					// Each gated section follows the same pattern: registration status 0 opens
					// GDSCSignup, 1 opens ConfirmationPage with type "home", and 2 opens the
					// section's own screen. Statuses 0 and 1 also save the section's click type
					// (appointment 1, ask doctor 2, insurance 4, family member 5, alerts 6).
					if(section_type==PUSH_TYPE_APPOINTMENT){
						
						
				
							// The status is read again for each else-if; any value other than 0, 1
							// or 2 leaves stackBuilder null, so the method returns below without
							// posting.
							if(AppPreferenceManager.getRegistrationStatus(context)==0){
								resultIntent = new Intent(context, GDSCSignup.class);
								resultIntent.putExtra("Type", 0);
								AppPreferenceManager.saveclicktype(1, context);
								stackBuilder = TaskStackBuilder.create(context);
								
								stackBuilder.addParentStack(GDSCSignup.class);
							
							}
							else if(AppPreferenceManager.getRegistrationStatus(context)==1){
								resultIntent = new Intent(context, ConfirmationPage.class);
								resultIntent.putExtra("Type", 0);
								// Intent extra keys are case-sensitive, so "Type" (int 0) and
								// "type" (string "home") are two separate extras.
								resultIntent.putExtra("type", "home");
								AppPreferenceManager.saveclicktype(1, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(ConfirmationPage.class);
								}
								else if(AppPreferenceManager.getRegistrationStatus(context)==2){
									// At status 2 the section screen opens directly and no click
									// type is saved.
									resultIntent = new Intent(context, Appoinmentlist.class);
									
									stackBuilder = TaskStackBuilder.create(context);
									stackBuilder.addParentStack(Appoinmentlist.class);
									
								}
								
						
						}
					else if(section_type==PUSH_TYPE_INSURANCE){
						
						
					
							if(AppPreferenceManager.getRegistrationStatus(context)==0){
								resultIntent = new Intent(context, GDSCSignup.class);
								resultIntent.putExtra("Type", 0);
								AppPreferenceManager.saveclicktype(4, context);
								
								
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(GDSCSignup.class);
							
							}
							else if(AppPreferenceManager.getRegistrationStatus(context)==1){
								resultIntent = new Intent(context, ConfirmationPage.class);
								resultIntent.putExtra("Type", 0);
								resultIntent.putExtra("type", "home");
								AppPreferenceManager.saveclicktype(4, context);
								
								stackBuilder = TaskStackBuilder.create(context);
								
								stackBuilder.addParentStack(ConfirmationPage.class);
								}
								else if(AppPreferenceManager.getRegistrationStatus(context)==2){
									
									resultIntent = new Intent(context, InsuranceHome.class);
									
									stackBuilder = TaskStackBuilder.create(context);
									stackBuilder.addParentStack(InsuranceHome.class);
								}
								
						
						}
					else if(section_type==PUSH_TYPE_ASKDOCTOR){
						
						
							
							if(AppPreferenceManager.getRegistrationStatus(context)==0){
								resultIntent = new Intent(context, GDSCSignup.class);
								resultIntent.putExtra("Type", 0);
								AppPreferenceManager.saveclicktype(2, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(GDSCSignup.class);
							
							}
							else if(AppPreferenceManager.getRegistrationStatus(context)==1){
								resultIntent = new Intent(context, ConfirmationPage.class);
								resultIntent.putExtra("Type", 0);
								resultIntent.putExtra("type", "home");
								AppPreferenceManager.saveclicktype(2, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(ConfirmationPage.class);
								}
								else if(AppPreferenceManager.getRegistrationStatus(context)==2){
									
									resultIntent = new Intent(context, QuestionsList.class);
									
									stackBuilder = TaskStackBuilder.create(context);
									stackBuilder.addParentStack(QuestionsList.class);
								}
								
						
						}
					
					else if(section_type==PUSH_TYPE_FAMILYMEMBER){
						
					
							if(AppPreferenceManager.getRegistrationStatus(context)==0){
								resultIntent = new Intent(context, GDSCSignup.class);
								resultIntent.putExtra("Type", 0);
								AppPreferenceManager.saveclicktype(5, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(GDSCSignup.class);
							
							}
							else if(AppPreferenceManager.getRegistrationStatus(context)==1){
								resultIntent = new Intent(context, ConfirmationPage.class);
								resultIntent.putExtra("Type", 0);
								resultIntent.putExtra("type", "home");
								AppPreferenceManager.saveclicktype(5, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(ConfirmationPage.class);
								}
								else if(AppPreferenceManager.getRegistrationStatus(context)==2){
									
									resultIntent = new Intent(context, AddMemberHome.class);
									
									stackBuilder = TaskStackBuilder.create(context);
									stackBuilder.addParentStack(AddMemberHome.class);
								}
								
						
						}
					else if(section_type==PUSH_TYPE_ALERTS){
						
						
							if(AppPreferenceManager.getRegistrationStatus(context)==0){
								resultIntent = new Intent(context, GDSCSignup.class);
								resultIntent.putExtra("Type", 0);
								AppPreferenceManager.saveclicktype(6, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(GDSCSignup.class);
							
							}
							else if(AppPreferenceManager.getRegistrationStatus(context)==1){
								resultIntent = new Intent(context, ConfirmationPage.class);
								resultIntent.putExtra("Type", 0);
								resultIntent.putExtra("type", "home");
								AppPreferenceManager.saveclicktype(6, context);
								stackBuilder = TaskStackBuilder.create(context);
								stackBuilder.addParentStack(ConfirmationPage.class);
								}
								else if(AppPreferenceManager.getRegistrationStatus(context)==2){
									
									resultIntent = new Intent(context, Alerts.class);
									
									stackBuilder = TaskStackBuilder.create(context);
									stackBuilder.addParentStack(Alerts.class);
								}
						
				}else if(section_type==PUSH_TYPE_VACCINATION){
							resultIntent = new Intent(context, BabyTips.class);
							stackBuilder = TaskStackBuilder.create(context);
							stackBuilder.addParentStack(BabyTips.class);
						}
					
					// Unknown section type or registration status: nothing to open
					if (stackBuilder == null) {
						return;
					}
					// The target intent goes on top of the parent stack built above, and the
					// pending intent launches that whole stack when the notification is tapped.
					stackBuilder.addNextIntent(resultIntent);
					PendingIntent resultPendingIntent =
					        stackBuilder.getPendingIntent(
					            0,
					            PendingIntent.FLAG_UPDATE_CURRENT
					        );
					 mBuilder.setContentIntent(resultPendingIntent);
					// Id 1 is shared with generateNotification2, so any of these notifications
					// replaces the one on screen.
					NotificationManager mNotificationManager =
					    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// mId allows you to update the notification later on.
					mNotificationManager.notify(1, mBuilder.build());
		}
		 catch (JSONException e) {
				// A plain-text message (not JSON) is shown in the push popup.
				e.printStackTrace();
				// The raw message text, not the description, is handed to the popup.
				showPopup(context, message);
			}
	}
 }

	/**
	 * The context here is a service, not an activity, so starting an activity needs
	 * FLAG_ACTIVITY_NEW_TASK; the text travels in the "C2DMMsg" extra.
	 */
	private static void showPopup(Context context, String message) {
		Intent intent = new Intent(context, C2DMActivity.class);
		intent.putExtra("C2DMMsg", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
