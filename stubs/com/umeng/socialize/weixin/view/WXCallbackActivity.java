// Stand-in for the Umeng share SDK's WXCallbackActivity: the base of the app's WeChat callback screen
// (wxapi.WXEntryActivity). The platform is not rebuilt, so it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
