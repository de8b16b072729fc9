/*
 * Maps a broker code string to a theme colour from SkinManager. Codes "1" to "6" each get their
 * own palette colour, while null or any other value gets color_T1.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;

public final class F5TradeDetailUtil {
  private F5TradeDetailUtil() {
  }

  @ColorInt
  public static int getSourceColor(@Nullable String stockBroker) {
    if (stockBroker == null) {
      return SkinManager.getInstance().getColor(R.color.color_T1);
    }
    // Matching is exact string equality, so values such as " 1" or "01" fall through to the
    // default colour.
    switch (stockBroker) {
      case "1": {
        return SkinManager.getInstance().getColor(R.color.color_P7);
      }
      case "2": {
        return SkinManager.getInstance().getColor(R.color.color_P10);
      }
      case "3": {
        return SkinManager.getInstance().getColor(R.color.color_P4);
      }
      case "4": {
        return SkinManager.getInstance().getColor(R.color.color_P1);
      }
      case "5": {
        return SkinManager.getInstance().getColor(R.color.color_P3);
      }
      case "6": {
        return SkinManager.getInstance().getColor(R.color.color_P8);
      }
      default: {
        return SkinManager.getInstance().getColor(R.color.color_T1);
      }
    }
  }
}
