/*
 * Holds trade-center detail state that fragments share: the tab list, the selected tab position
 * and a just-trade flag, each in LiveData. ofFragment creates an instance in a fragment's own
 * store. getOrParentViewModel returns the instance from that store or, when it is absent, climbs
 * the parent fragment chain until one is found. Readers derive the selected tab's title or source
 * from the list and the position.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;
import java.util.Objects;

/** F5. 盘中交易明细. ViewModel. */
public class F5TodayTradeCenterDetailViewModel extends ViewModel {
  @NonNull
  private final MutableLiveData<List<F5TodayTradeTabInfo>> tabsLiveData = new MutableLiveData<>();
  @NonNull private final MutableLiveData<Integer> selectedPosLiveData = new MutableLiveData<>();
  @NonNull private final MutableLiveData<Boolean> justTradeLiveData = new MutableLiveData<>();


  @NonNull
  public static F5TodayTradeCenterDetailViewModel ofFragment(@NonNull Fragment fragment) {
    return ViewModelProviders.of(fragment).get(F5TodayTradeCenterDetailViewModel.class);
  }

  @NonNull
  public static F5TodayTradeCenterDetailViewModel getOrParentViewModel(
      @NonNull Fragment fragment) {
    // The factory runs only when this fragment's store has no instance. ViewModelProvider then
    // keeps the returned object, so a child ends up holding the same instance as the ancestor that
    // created it.
    return new ViewModelProvider(
            fragment.getViewModelStore(),
            new ViewModelProvider.Factory() {
              @NonNull
              @Override
              public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment != null) {
                  return Objects.requireNonNull(
                      modelClass.cast(
                          F5TodayTradeCenterDetailViewModel.getOrParentViewModel(parentFragment)));
                }
                // Reached at the top of the chain when no fragment has an instance. For example,
                // for a child whose parent has none and has no parent itself, the recursion ends
                // here and the exception reaches the caller.
                throw new UnsupportedOperationException(
                    "Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
              }
            })
        .get(F5TodayTradeCenterDetailViewModel.class);
  }

  @NonNull
  public Integer getSelectedPosition() {
    Integer value = selectedPosLiveData.getValue();
    if (value == null) {
      // No stored value means the first tab.
      value = 0;
    }
    return value;
  }

  @NonNull
  public LiveData<Integer> getSelectedPosData() {
    return selectedPosLiveData;
  }

  @NonNull
  public String getSelectedTabName() {
    List<F5TodayTradeTabInfo> value = tabsLiveData.getValue();
    int selectedPos = getSelectedPosition();
    // Returns the selected tab's source. It returns an empty string when the list is missing or
    // the position is out of range, for example two tabs with position 2.
    return value != null && value.size() > selectedPos ? value.get(selectedPos).getSource() : "";
  }

  @NonNull
  public String getSelectedTabCode() {
    List<F5TodayTradeTabInfo> value = tabsLiveData.getValue();
    int selectedPos = getSelectedPosition();
    // Returns the selected tab's title, under the same bounds rule as getSelectedTabName.
    return value != null && value.size() > selectedPos ? value.get(selectedPos).getTabTitle() : "";
  }

  @NonNull
  public LiveData<List<F5TodayTradeTabInfo>> getTabsData() {
    return tabsLiveData;
  }

  @NonNull
  public MutableLiveData<Boolean> getJustTradeData() {
    return justTradeLiveData;
  }

  public void setSelectedPosition(int currentSelectTabPos) {
    // Writes only the first value or a changed one, so selecting the same position again does not
    // notify observers.
    if (selectedPosLiveData.getValue() == null) {
      selectedPosLiveData.setValue(currentSelectTabPos);
    } else if (selectedPosLiveData.getValue() != null
        && currentSelectTabPos != selectedPosLiveData.getValue()) {
      selectedPosLiveData.setValue(currentSelectTabPos);
    }
  }

  public void setTabs(List<F5TodayTradeTabInfo> tabs) {
    tabsLiveData.setValue(tabs);
  }

  public void setJustTrade(Boolean isJustTrade) {
    justTradeLiveData.setValue(isJustTrade);
  }


}
