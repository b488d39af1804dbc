/*
 * Hooks BasePopupWindow calls from its constructor to get the content view and the animated panel.
 */
package com.brimevio.hostel.widget.pop.base;

import android.view.View;

public interface ViewCreate {
	View getPopupView();

    View getAnimaView();
}
