/*
 * View binding for the activity_test layout that exposes five required Buttons, btn1 to btn5, plus
 * the LinearLayout root. inflate builds the tree from the layout, adds it to a parent only when
 * asked, and passes it to bind. bind resolves each id in order and creates the binding only when
 * all five buttons are found.
 */
package com.global.oem.servicecomponent.fragment_navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.global.oem.servicecomponent.fragment_navigation.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id still names the first absent
    // button and later ids are not checked; if btn2 and btn4 are both missing, the error names
    // btn2.
    missingId: {
      id = R.id.btn1;
      Button firstButton = (Button) rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button secondButton = (Button) rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button thirdButton = (Button) rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button fourthButton = (Button) rootView.findViewById(id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button fifthButton = (Button) rootView.findViewById(id);
      if (fifthButton == null) {
        break missingId;
      }

      return new ActivityTestBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          fourthButton, fifthButton);
    }
    // The resource name of the missing id goes into the NullPointerException message;
    // getResourceName throws instead if the id has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
