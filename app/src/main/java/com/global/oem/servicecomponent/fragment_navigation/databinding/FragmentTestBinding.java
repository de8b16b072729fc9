/*
 * View binding for the fragment_test layout, holding its LinearLayout root, a ScrollView with id
 * sv and a TextView with id title. inflate creates the view tree and adds it to the parent only
 * when asked. bind then looks up both children and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.global.oem.servicecomponent.fragment_navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.global.oem.servicecomponent.fragment_navigation.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleView;

  private FragmentTestBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // sv is checked before title, so when both are absent the error reports sv.
      id = R.id.sv;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top view has another type fails
      // with ClassCastException even when both children exist.
      return new FragmentTestBinding((LinearLayout) rootView, scrollView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
