/*
 * Turns plain text into clickable links inside one TextView. For each mode given to setModes,
 * findLinks runs that mode's pattern from Utils.getRegexByMode over the text. applyLinks then
 * wraps every match in a TouchableSpan coloured by its mode, and clicks pass the mode and matched
 * text to the listener. setModes must be called before any text is set. Colours and underline are
 * read when the spans are built, while the listener is read at click time.
 */
package com.evtanix.android.component.supercall.util.autolink;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTool {

  static final String TAG = AutoLinkTool.class.getSimpleName();

  private TextView textView;
  private String customRegex;
  private AutoLinkMode[] modes;
  private AutoLinkOnClickListener listener;
  private boolean underlineEnabled = false;
  private int mentionModeColor = DEFAULT_LINK_COLOR;
  private int hashtagModeColor = DEFAULT_LINK_COLOR;
  private int urlModeColor = DEFAULT_LINK_COLOR;
  private int phoneModeColor = DEFAULT_LINK_COLOR;
  private int emailModeColor = DEFAULT_LINK_COLOR;
  private int customModeColor = DEFAULT_LINK_COLOR;
  private int defaultSelectedColor = Color.LTGRAY;

  private static final int MIN_PHONE_LENGTH = 8;
  private static final int DEFAULT_LINK_COLOR = 0xFFFF0000;

  public AutoLinkTool(TextView textView) {

    Objects.requireNonNull(textView);
    this.textView = textView;
    // A transparent highlight hides the selection that LinkTouchMovementMethod sets on press, so
    // the pressed look comes only from the span's text colour.
    this.textView.setHighlightColor(Color.TRANSPARENT);
  }

  /**
   * Modes without a case of their own fall back to DEFAULT_LINK_COLOR.
   */
  private int getColorForMode(AutoLinkMode mode) {

    int color;
    switch (mode) {
      case MODE_HASHTAG:
        color = hashtagModeColor;
        break;
      case MODE_MENTION:
        color = mentionModeColor;
        break;
      case MODE_PHONE:
        color = phoneModeColor;
        break;
      case MODE_URL:
        color = urlModeColor;
        break;
      case MODE_EMAIL:
        color = emailModeColor;
        break;
      case MODE_CUSTOM:
        color = customModeColor;
        break;
      default:
        color = DEFAULT_LINK_COLOR;
        break;
    }
    return color;
  }

  private SpannableString buildLinkedText(String originText) {

    SpannableString spannableString = new SpannableString(originText);
    return applyLinks(originText, spannableString);
  }

  private SpannableString applyLinks(String originText, SpannableString spannableString) {

    final List<AutoLinkItem> linkSet = findLinks(originText);
    for (final AutoLinkItem link : linkSet) {
      int color = getColorForMode(link.getMode());
      // Matches from different modes may overlap. Each gets its own span, and the touch code uses
      // the first span it finds at the touched character.
      spannableString.setSpan(new TouchableSpan(color, defaultSelectedColor, underlineEnabled) {
        @Override
        public void onClick(View widget) {

          if (listener != null) {
            listener.onAutoLinkClick(link.getMode(), link.getText());
          }
        }
      }, link.getStart(), link.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spannableString;
  }

  private List<AutoLinkItem> findLinks(String text) {

    // Items are ordered by mode, in setModes order, then by position within each mode.
    List<AutoLinkItem> linkSet = new LinkedList<>();
    // Fails with a NullPointerException carrying this message if setModes was never called. An
    // empty mode array yields no links.
    Objects.requireNonNull(this.modes, "Please add at least one mode");
    for (AutoLinkMode mode : this.modes) {
      // The pattern for each mode is compiled again on every call.
      Matcher matcher = Pattern.compile(Utils.getRegexByMode(mode, this.customRegex)).matcher(text);
      if (mode == AutoLinkMode.MODE_PHONE) {
        while (matcher.find()) {
          // Phone matches need more than MIN_PHONE_LENGTH characters: an 8-character match is
          // skipped, while a 9-character one becomes a link.
          if (matcher.group().length() > MIN_PHONE_LENGTH) {
            linkSet.add(new AutoLinkItem(matcher.start(), matcher.end(), matcher.group(), mode));
          }
        }
      } else {
        while (matcher.find()) {
          linkSet.add(new AutoLinkItem(matcher.start(), matcher.end(), matcher.group(), mode));
        }
      }
    }
    return linkSet;
  }

  public void setModes(AutoLinkMode... modes) {

    this.modes = modes;
  }

  public void enableUnderline() {

    this.underlineEnabled = true;
  }

  public void setOnAutoLinkClickListener(AutoLinkOnClickListener listener) {

    this.listener = listener;
  }

  public void setAutoLinkText(String text) {

    SpannableString spanText = buildLinkedText(text);
    if (textView != null) {
      textView.setText(spanText);
      // LinkTouchMovementMethod draws the pressed look and calls the span's onClick on release.
      textView.setMovementMethod(new LinkTouchMovementMethod());
    }
  }

  /**
   * Offsets are computed from text, so text must hold the same characters as spanText. Spans
   * already on spanText stay, and the link spans are added on top.
   */
  public void setAutoLinkSpannableText(String text, SpannableString spanText) {

    spanText = applyLinks(text, spanText);
    if (textView != null) {
      textView.setText(spanText);
      textView.setMovementMethod(new LinkTouchMovementMethod());
    }
  }

  public void setCustomModeColor(int customModeColor) {

    this.customModeColor = customModeColor;
  }

  public void setCustomRegex(String regex) {

    this.customRegex = regex;
  }

  public void setEmailModeColor(int emailModeColor) {

    this.emailModeColor = emailModeColor;
  }

  public void setHashtagModeColor(int hashtagModeColor) {

    this.hashtagModeColor = hashtagModeColor;
  }

  public void setMentionModeColor(int mentionModeColor) {

    this.mentionModeColor = mentionModeColor;
  }

  public void setPhoneModeColor(int phoneModeColor) {

    this.phoneModeColor = phoneModeColor;
  }

  public void setDefaultSelectedColor(int color) {

    this.defaultSelectedColor = color;
  }

  public void setUrlModeColor(int urlModeColor) {

    this.urlModeColor = urlModeColor;
  }
}
