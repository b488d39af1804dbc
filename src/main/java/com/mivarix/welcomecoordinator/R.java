package com.mivarix.welcomecoordinator;

public final class R {
  public static final class attr {
    public static final int destiny = 0x7f010159;
    public static final int indicatorSelected = 0x7f010155;
    public static final int indicatorUnselected = 0x7f010154;
    public static final int scrollingEnabled = 0x7f010157;
    public static final int showIndicators = 0x7f010156;
    public static final int view_behavior = 0x7f010158;
  }
  public static final class styleable {
    public static final int[] WelcomeCoordinatorLayout = {
      0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157
    };
    public static final int[] WelcomePageLayout_LayoutParams = {
      0x7f010158, 0x7f010159
    };
    public static final int WelcomeCoordinatorLayout_indicatorSelected = 1;
    public static final int WelcomeCoordinatorLayout_indicatorUnselected = 0;
    public static final int WelcomeCoordinatorLayout_scrollingEnabled = 3;
    public static final int WelcomeCoordinatorLayout_showIndicators = 2;
    public static final int WelcomePageLayout_LayoutParams_destiny = 1;
    public static final int WelcomePageLayout_LayoutParams_view_behavior = 0;
  }
}
