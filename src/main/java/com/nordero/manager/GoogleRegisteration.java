package com.nordero.manager;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;

import java.io.IOException;

public class GoogleRegisteration implements IAPIConstants,IJSONTagConstants,IResponseConstatant{
	GoogleCloudMessaging gcm;
	Context context;
	private String regId="";
	InternetManager manager;
	private String response;
	private String SENDER_ID="YOUR_GCM_SENDER_ID";
	private int tries=0;
	public GoogleRegisteration(Context context)
	{
		this.context=context;
	}
	/**
	 * This is a blocking network call, so run it off the main thread. An empty id makes it
	 * register again, up to three tries. An IOException ends the attempt with nothing stored.
	 */
	public void registerBackground() {
		String msg = "";
		try {
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}
			regId = gcm.register(SENDER_ID);

			msg = "Device registered, registration id=" + regId;
System.out.println("msg"+msg);
			if(!regId.equals(""))
			{
			UpdateApicall("https://app-backend.example/mobile/api/users/updategcmdeviceid");
			}else if(++tries<3){

				registerBackground();
			}

		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}

	}
	private void UpdateApicall(String Url)
	{
		String udid;
		System.out.println("come srvice update");
		udid=Utils.getDeviceID(context);
		
		// name[i] pairs with value[i], so both arrays must keep the same length and order.
		String[] name = new String[3];
		name[0] = "device_id";
		name[1] = "local_id";
		name[2] = "user_id";
		

		String[] value = new String[3];
		value[0] = regId;
		value[1] = udid;
		value[2] = AppPreferenceManager.getUSERID(context);
		
		manager = new InternetManager(Url);
		try {
			response = manager.commonPostData(Url, name, value);

			System.out.println("Api Class Response" + response);

			// The id is saved only when the server answers Success, that is, once it holds the id.
			if (response != null) {
				if (response.contains("Success")) {
					AppPreferenceManager.saveRegid(regId, context);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

}
