// Stand-in of the banner ad SDK that Rebooter calls: it shows no ad and fetches nothing.
package com.appsbanner;

import android.app.Activity;

public final class TuiManage {
	public static void showBannerDelayed(Activity activity)
	{
	}
}
