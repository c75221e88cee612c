package com.valdedex.rebootere;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * One-shot listener: re-enables the airplane button after the first service-state broadcast.
 */
final class AirplaneModeReceiver extends BroadcastReceiver {
	private Rebooter rebooter;
	
	AirplaneModeReceiver(Rebooter rebooter)
	{
		this.rebooter = rebooter;
	}
	
	/**
	 * Unregisters on first delivery, so each toggle gets exactly one update; a second unregister
	 * without a new register would throw.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// once we receive broadcast, unregister the listener
		rebooter.unregisterReceiver(rebooter.serviceStateReceiver);        
        
		// enable the button
		rebooter.airplaneButton.setEnabled(true);
		
		// update label
		rebooter.updateAirplaneButton();
	}	
}
