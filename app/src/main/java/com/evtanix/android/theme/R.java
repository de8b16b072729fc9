package com.evtanix.android.theme;

public final class R {
  private R() {
  }

  public static final class attr {

    private attr() {
    }

    public static final int enable = 2130969130;

    public static final int refreshable = 2130970368;
  }

  public static final class color {

    private color() {
    }

    public static final int color_hangqing_green = 2131100401;

    public static final int color_hangqing_red = 2131100402;

    public static final int common_stock_drop_color = 2131100554;

    public static final int common_stock_rise_color = 2131100556;
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 2131820834;

    public static final int app_name330 = 2131820835;
  }
}
