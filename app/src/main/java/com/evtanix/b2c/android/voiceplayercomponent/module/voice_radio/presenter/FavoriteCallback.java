/*
 * Carries the follow or unfollow choice from RadioStationPresenter.postFavorite through the
 * request, so the success handler knows which collected state and toast to apply; the raw response
 * is passed on unchanged.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

public final class FavoriteCallback implements HttpClient.RequestCallback {
    public final boolean collect;
    public final RadioStationPresenter presenter;

    public FavoriteCallback(RadioStationPresenter presenter, boolean collect) {
        this.presenter = presenter;
        this.collect = collect;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        presenter.onFavoriteResult(collect, resp);
    }
}
