/*
 * Shows a root-access warning dialog whenever a message arrives; RebootThread posts an empty
 * message when installBinary fails, and the message contents are ignored.
 */
package com.valdedex.rebootere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class RootWarningHandler extends Handler {		
	private Rebooter rebooter;
	
	RootWarningHandler(Rebooter rebooter)
	{
		this.rebooter = rebooter;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(rebooter.self);
		builder.setIcon(R.drawable.icon)
		.setTitle(R.string.warning)
		.setMessage(R.string.root)
		.setPositiveButton(rebooter.getString(R.string.ok), null)
		.show();
	}
}
