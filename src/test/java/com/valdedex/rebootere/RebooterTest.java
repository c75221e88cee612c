/*
 * Checks the activity's controls. It checks that six buttons exist and that the airplane label
 * follows AIRPLANE_MODE_ON at creation. Toggling airplane mode writes the setting and broadcasts
 * the change, then keeps the button disabled until a SERVICE_STATE broadcast re-enables it with
 * the new label. Close must finish the activity. Each test builds its own activity through start.
 */
package com.valdedex.rebootere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Never destroy the activity here: Rebooter.onDestroy calls System.exit.
@RunWith(RobolectricTestRunner.class)
public class RebooterTest {

	private Rebooter start()
	{
		// setup() moves the activity through create, start and resume, so its views and listeners
		// exist on return.
		return Robolectric.buildActivity(Rebooter.class).setup().get();
	}

	@Test
	public void startsWithSixButtonsAndAirplaneLabelFollowingTheSetting()
	{
		Rebooter rebooter = start();
		int[] ids = { R.id.btnReboot, R.id.btnShutdown, R.id.btnRecovery, R.id.btnBootloader, R.id.btnAirplane, R.id.btnClose };
		for (int id : ids) assertTrue(rebooter.findViewById(id) instanceof Button);
		// With the setting at its default of 0, the button offers airplane_on.
		assertEquals(rebooter.getString(R.string.airplane_on), rebooter.airplaneButton.getText().toString());

		Settings.System.putInt(rebooter.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		// A second activity is needed because the label reflects the setting read when the
		// activity is set up.
		assertEquals(rebooter.getString(R.string.airplane_off), start().airplaneButton.getText().toString());
	}

	@Test
	public void airplaneButtonTogglesTheSettingAndWaitsForTheRadio()
	{
		Rebooter rebooter = start();
		rebooter.airplaneButton.performClick();

		assertEquals(1, Settings.System.getInt(rebooter.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
		List<Intent> sent = shadowOf(rebooter.getApplication()).getBroadcastIntents();
		// Takes the most recent broadcast, the one sent by the click.
		Intent changed = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, changed.getAction());
		// The state extra true matches the setting just written as 1.
		assertTrue(changed.getBooleanExtra("state", false));
		assertFalse(rebooter.airplaneButton.isEnabled());

		// Receivers run on the main looper, so idle() must follow before the button's state can
		// change.
		rebooter.sendBroadcast(new Intent("android.intent.action.SERVICE_STATE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rebooter.airplaneButton.isEnabled());
		assertEquals(rebooter.getString(R.string.airplane_off), rebooter.airplaneButton.getText().toString());
	}

	@Test
	public void closeButtonFinishesTheActivity()
	{
		Rebooter rebooter = start();
		rebooter.findViewById(R.id.btnClose).performClick();
		assertTrue(rebooter.isFinishing());
	}
}
