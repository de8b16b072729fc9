/*
 * Fragment that inflates the sentiment-heat layout and drives it through BaseQuoteFragment
 * helpers. In onViewCreated the view is initialised and data requested before the superclass call
 * runs. Resume sends a foreground notification and then requests data; pause and destroy send
 * background and remove notifications.
 */
package com.evtanix.android.biz_quote.core.templatemodule.sentiment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.ifind.android.R;

/**
 * 情绪热度
 */
public final class SentimentFragment extends BaseQuoteFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fenshi_rqqd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so whatever the base class does there sees a view that
        // is already initialised and has its data requested.
        initView2(view);
        requestData2();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyForeground();
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyRemove();
    }

}
