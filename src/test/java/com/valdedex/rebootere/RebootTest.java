/*
 * Drives the four power buttons of the activity under Robolectric, and reads back from the log
 * file which argument each request handed to reboot. A second case makes the install of the helper
 * fail and expects the root warning instead. Each test starts from a deleted log and a freshly
 * set-up activity. clickAndWait waits until the background work clears progressDialog, then runs
 * pending main-thread work so the dismissal takes effect.
 */
package com.valdedex.rebootere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

// Runs the power buttons through stubs/su and stubs/reboot, which surefire puts first on PATH;
// stubs/reboot writes each request to REBOOT_LOG. Never destroy the activity: onDestroy calls System.exit.
@RunWith(RobolectricTestRunner.class)
public class RebootTest {
	/**
	 * REBOOT_LOG must be set, since new File(null) throws NullPointerException and every test in
	 * the class then fails.
	 */
	private final File log = new File(System.getenv("REBOOT_LOG"));
	private Rebooter rebooter;

	@Before
	public void start()
	{
		// Removing the old log keeps each test to its own requests, and the failure case depends
		// on the log being absent.
		log.delete();
		rebooter = Robolectric.buildActivity(Rebooter.class).setup().get();
	}

	private void clickAndWait(int id) throws InterruptedException
	{
		rebooter.findViewById(id).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Polls at most 300 times at 100 ms, about 30 seconds, and the assertion below reports a
		// timeout.
		for (int i = 0; i < 300 && rebooter.progressDialog != null; i++) Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void powerButtonsAskTheDeviceForTheirRequestAsRoot() throws Exception
	{
		int[] ids = { R.id.btnReboot, R.id.btnShutdown, R.id.btnRecovery, R.id.btnBootloader };
		for (int id : ids) clickAndWait(id);

		// One line per click in click order: the empty line is the plain reboot, then shutdown's
		// -p, then recovery and bootloader.
		assertEquals(List.of("", "-p", "recovery", "bootloader"), Files.readAllLines(log.toPath()));
		File installed = new File(rebooter.getDir("raw", Context.MODE_PRIVATE), "rebooter");
		assertTrue(installed.isFile() && installed.canExecute());
	}

	@Test
	public void failedInstallShowsTheRootWarning() throws Exception
	{
		// A directory already sitting at the target path stops the helper file from being written
		// there.
		new File(rebooter.getDir("raw", Context.MODE_PRIVATE), "rebooter").mkdir();
		clickAndWait(R.id.btnReboot);

		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		TextView message = warning.findViewById(android.R.id.message);
		assertEquals(rebooter.getString(R.string.root), message.getText().toString());
		// No log file means the reboot command never ran.
		assertFalse(log.exists());
	}
}
