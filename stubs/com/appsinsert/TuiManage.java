// Stand-in of the interstitial ad SDK that Rebooter calls: it shows no ad and fetches nothing.
package com.appsinsert;

import android.app.Activity;

public final class TuiManage {
	public static void showInsertDelayed(Activity activity)
	{
	}
}
