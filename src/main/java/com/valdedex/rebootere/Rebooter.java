/*
 * Presents one button per power action plus an airplane toggle and a close button. A power button
 * stores its index in selectedAction, shows a non-cancelable progress dialog, and starts a
 * RebootThread that reads that index. The airplane button flips the system setting, broadcasts the
 * change, and registers serviceStateReceiver, which re-enables the button and refreshes its label
 * once a SERVICE_STATE broadcast arrives. Package-private fields are shared with the helper
 * classes.
 */
package com.valdedex.rebootere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.appsbanner.TuiManage;

public class Rebooter extends Activity implements View.OnClickListener {
	
	private Button rebootButton;
	private Button shutdownButton;
	private Button recoveryButton;
	private Button bootloaderButton;
	private Button closeButton;
	Button airplaneButton;
	/**
	 * 0 reboot, 1 shutdown, 2 recovery, 3 bootloader; must match the case values in RebootThread.
	 */
	int selectedAction = 0; // default reboot
	/**
	 * Set in onCreate; used as the Context for the install and the warning dialog.
	 */
	Rebooter self = null;
	ProgressDialog progressDialog = null;
	Handler handler;
	BroadcastReceiver serviceStateReceiver;
	
	public Rebooter()
	{
		super();
		// Both are created before onCreate, so the handler and receiver exist before any click.
		handler = new RootWarningHandler(this);      
		serviceStateReceiver = new AirplaneModeReceiver(this);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TuiManage.showBannerDelayed(this);
		com.appspop.TuiManage.showPopDelayed(this);
		com.appsinsert.TuiManage.showInsertDelayed(this);

		
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.main);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		self = this;

		rebootButton = findViewById(R.id.btnReboot);        
		shutdownButton = findViewById(R.id.btnShutdown);
		recoveryButton = findViewById(R.id.btnRecovery);
		bootloaderButton = findViewById(R.id.btnBootloader);
		airplaneButton = findViewById(R.id.btnAirplane);
		closeButton = findViewById(R.id.btnClose);

		// The label shows what a press will do, e.g. airplane_off while the mode is on.
		updateAirplaneButton();
		
		rebootButton.setOnClickListener(this);
		shutdownButton.setOnClickListener(this);
		recoveryButton.setOnClickListener(this);
		bootloaderButton.setOnClickListener(this);
		airplaneButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	final void updateAirplaneButton()
	{
		// A missing setting defaults to 0, treated as airplane mode off.
		int airplane = Settings.System.getInt(this.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0); 
		if (airplane != 0) {
			airplaneButton.setText(R.string.airplane_off);
		} else {
			airplaneButton.setText(R.string.airplane_on);
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the whole process on destroy, not just the activity.
        System.exit(0);
    }  

	
	@Override
	public void onClick(View src) {
		String message = null;
		if (src == rebootButton) {
			selectedAction = 0;
			message = getString(R.string.reboot);
		} else if (src == shutdownButton) {
			selectedAction = 1;
			message = getString(R.string.shutdown);
		} else if (src == recoveryButton) {
			selectedAction = 2;
			message = getString(R.string.recovery);
		} else if (src == bootloaderButton) {
			selectedAction = 3;
			message = getString(R.string.bootloader);
		} else if (src == airplaneButton) {			
			// register to receive SERVICE_STATE broadcasts so we know when the radio mode switch is complete
			IntentFilter intentFilter = new IntentFilter("android.intent.action.SERVICE_STATE");
	        // Registered before toggling so the resulting SERVICE_STATE broadcast is not missed;
	        // the receiver unregisters itself on its first delivery.
	        registerReceiver(serviceStateReceiver, intentFilter);
	        
	        airplaneButton.setEnabled(false); // disable until the switch is complete			        
	        
	        // toggle airplane mode
			boolean isEnabled = (Settings.System.getInt(this.getContentResolver(), 
					Settings.System.AIRPLANE_MODE_ON, 0) != 0);			
			// Writes the inverse: 1 becomes 0 and 0 becomes 1.
			Settings.System.putInt(this.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
			// broadcast airplane mode change status
	        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);		        
	        // The extra carries the new state, e.g. true when switching from off to on.
	        intent.putExtra("state", !isEnabled);
	        sendBroadcast(intent);

			return;
		} else {
			// Any other source is taken as the close button.
			this.finish(); // close button
			return;
		}		

		// show progress and run the selected action
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle(R.string.please_wait);
		progressDialog.setMessage(message);
		// Not cancelable; RebootThread dismisses and clears it from its own thread.
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);		
		progressDialog.show();

		new RebootThread(this).start();
	}
}
