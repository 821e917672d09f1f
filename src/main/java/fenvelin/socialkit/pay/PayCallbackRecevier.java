/*
 * Sends a payment outcome as a broadcast on the action taken from the pay config, with an int
 * "state" extra of 0 for success, 1 for cancel or -1 for failure. Subclasses, being
 * BroadcastReceivers, can register for that action to receive these results.
 */
package fenvelin.socialkit.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fenvelin.socialkit.SocialConfig;

public abstract class PayCallbackRecevier extends BroadcastReceiver {

	protected static String getAction(){
		return SocialConfig.getInstance().getPayConfig().getCallbackAction();
	}
	
	public static void sendFailed(Context context){
		sendState(context, -1);
	}
	
	private static void sendState(Context context,int state){
		Intent intent = new Intent(getAction());
		// Setting the package limits delivery to receivers inside the sending app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("state", state);
		context.sendBroadcast(intent);
	}
	
	public static void sendSuccess(Context context){
		sendState(context,0);
	}
	
	public static void sendCancel(Context context){
		sendState(context, 1);
	}	
	
}
