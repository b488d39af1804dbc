/*
 * Robolectric tests of the main screen's tab bar. Each test builds AppMain, then clicks its radio
 * buttons or sends a back key, and checks through shown which fragment fills the fl_main
 * container. One test walks the four tabs in order and then returns to the first. The other checks
 * that back on the first tab finishes the activity while the home fragment stays visible.
 */
package com.brimevio.hostel.ui;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.brimevio.hostel.AppTestBase;
import com.brimevio.hostel.R;
import com.brimevio.hostel.ui.collection.CollectFrag;
import com.brimevio.hostel.ui.homepage.HomepageFrag;
import com.brimevio.hostel.ui.mine.MineFrag;
import com.brimevio.hostel.ui.order.OrderFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppMainTest extends AppTestBase {

    /**
     * Runs the main looper's pending work first, so fragment transactions posted by a click are
     * committed before the container is read. The fragment must also be visible, which catches a
     * tab that was added but left hidden.
     */
    private static Class<?> shown(AppMain main) {
        ShadowLooper.idleMainLooper();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        assertTrue(f.isVisible());
        return f.getClass();
    }

    @Test
    public void theAppStartsOnHomeAndSwitchesItsFourTabs() {
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        assertEquals(HomepageFrag.class, shown(main));
        main.findViewById(R.id.rb_two).performClick();
        assertEquals(OrderFrag.class, shown(main));
        main.findViewById(R.id.rb_three).performClick();
        assertEquals(CollectFrag.class, shown(main));
        main.findViewById(R.id.rb_four).performClick();
        assertEquals(MineFrag.class, shown(main));
        main.findViewById(R.id.rb_one).performClick();
        assertEquals(HomepageFrag.class, shown(main));
    }

    @Test
    public void backOnTheFirstTabClosesTheScreenWithItsTabStillShown() {
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        // A full press, down then up, is sent through dispatchKeyEvent in the order the framework
        // delivers it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals(HomepageFrag.class, shown(main));
    }
}
