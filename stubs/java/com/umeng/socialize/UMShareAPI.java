// Stand-in for Umeng share (com.umeng.socialize): the share service entry; no platform sign-in is pending here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {
    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI();
    }

    /**
     * The chooser share reports at once, so no result of another app is waited for.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
