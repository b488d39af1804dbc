package com.brimevio.hostel;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimevio.hostel.ui.AppMain;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): runs the app in its host, Robolectric, with the stand-in server on
 * 127.0.0.1:8080, opens the launcher activity and prints what the main screen shows: the title, the
 * home list's rows (each row as its list binds it) and the tabs.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        long end = System.currentTimeMillis() + Long.getLong("startapp.seconds", 3) * 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        System.out.println("==== " + main.getClass().getSimpleName() + " shows:");
        print("title", main.findViewById(R.id.tv_center));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_main)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
            print("row " + (i - list.getHeaderViewsCount()), rows.getView(i, null, list));
        }
        print("tabs", main.findViewById(R.id.rb_one).getParent() instanceof View
                ? (View) main.findViewById(R.id.rb_one).getParent() : null);
    }

    private static void print(String label, View view) {
        StringBuilder line = new StringBuilder(label).append(':');
        for (TextView tv : texts(view)) {
            if (tv.getVisibility() == View.VISIBLE && tv.getText().length() > 0) line.append("  ").append(tv.getText());
        }
        System.out.println(line.charAt(line.length() - 1) == ':' ? line + "  (pictures only)" : line);
    }
}
