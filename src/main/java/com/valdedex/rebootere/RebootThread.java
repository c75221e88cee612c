/*
 * Runs the chosen action off the UI thread: installs the executable, then dispatches on the
 * activity's selectedAction and dismisses the progress dialog.
 */
package com.valdedex.rebootere;

final class RebootThread extends Thread {
	private Rebooter rebooter;
	
	RebootThread(Rebooter rebooter)
	{
		this.rebooter = rebooter;
	}
	
	@Override
	public final void run() {
		// install necessary files and display warning if it fails
		if (!RebootCommands.installBinary(rebooter.self)) {
			if (rebooter.progressDialog != null) rebooter.progressDialog.dismiss();
			rebooter.progressDialog = null;
			// The handler was created in the activity's constructor, so the warning dialog is
			// built on the main thread rather than here.
			rebooter.handler.sendEmptyMessage(0);
			return;
		}
			
		switch (rebooter.selectedAction) {
		case 0:				
			RebootCommands.reboot();				
			break;				
		case 1:			
			RebootCommands.shutdown();
			break;
		case 2:				
			RebootCommands.rebootRecovery();
			break;
		case 3:				
			RebootCommands.rebootBootloader();				
			break;
		}
	
		if (rebooter.progressDialog != null) rebooter.progressDialog.dismiss();
		rebooter.progressDialog = null;
	}		
}
