package com.brimevio.hostel.ui.mine;

import android.widget.ListView;

import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.AppMain;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the Mine-area tests: open the Mine tab, count a list's rows. */
abstract class MineTestSupport extends AppTestBase {
    /** The main screen with its fourth tab (Mine) shown. */
    static ActivityController<AppMain> mineTab() {
        ActivityController<AppMain> c = Robolectric.buildActivity(AppMain.class).setup();
        c.get().findViewById(R.id.rb_four).performClick();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static int rows(ListView lv) {
        return adapter(lv) == null ? 0 : adapter(lv).getCount();
    }
}
