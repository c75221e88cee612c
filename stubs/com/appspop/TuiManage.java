// Stand-in of the pop-up ad SDK that Rebooter calls: it shows no ad and fetches nothing.
package com.appspop;

import android.app.Activity;

public final class TuiManage {
	public static void showPopDelayed(Activity activity)
	{
	}
}
