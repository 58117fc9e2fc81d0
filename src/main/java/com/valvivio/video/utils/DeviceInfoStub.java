/*
 * Returns the fixed string "-" as the device ID, whatever context is passed.
 */
package com.valvivio.video.utils;

import android.content.Context;

public class DeviceInfoStub {
	public static String getDeviceId(Context context) {
		return "-";
	}
}
