// Stand-in for the Umeng share SDK's WBShareCallBackActivity: the base of the app's Weibo share
// callback screen. The platform is not rebuilt, so it is a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
