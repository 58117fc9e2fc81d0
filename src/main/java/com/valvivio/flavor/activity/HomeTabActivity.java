/*
 * A final home-tab screen that keeps every behavior inherited from its base class and adds
 * nothing.
 */
package com.valvivio.flavor.activity;

import com.valvivio.video.activity.BaseHomeTabActivity;

public final class HomeTabActivity extends BaseHomeTabActivity {

}
