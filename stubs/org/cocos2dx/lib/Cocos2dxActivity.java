// Stand-in for the Cocos2d-x engine's activity: no GL view or native engine, it only makes itself
// the activity that Cocos2dxHelper hands out.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
