/*
 * Subclasses the Umeng share callback activity and adds no behavior of its own.
 */
package com.belrador.technologynetwork;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
