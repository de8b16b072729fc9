/*
 * Hosts the radio pages in a child fragment container, with a player view that slides in from the
 * bottom when there is play data. The startup params pick the base page, which replaces the
 * container content. openRadioStation and openCommonWeb then add pages on top with slide
 * animations. popFragment removes pages from the top of the child fragment list down to a given
 * page and notifies the pages involved, and it finishes the activity when only the base page would
 * remain. Each removal refreshes the player visibility and the status bar.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.base.BaseActivity;
import com.evtanix.b2c.android.voiceplayercomponent.base.BaseFragment;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.VoicePlayerView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.AnimUtils;

import java.io.Serializable;
import java.util.List;

public class VoiceRadioHomeFragment extends BaseFragment {
    public static final String RADIO_STATION_TYPE = "radio_station";
    public static final String COMMON_WEB_TYPE = "common_web";
    public static final String KEY_PARAMS = "key_params";

    private VoicePlayerView playerView;
    private static final String TAG = "VoiceRadioHomeFragment";

    /**
     * Non-null only when nothing was playing at creation; onDestroyView unregisters it.
     */
    private CustomSynthesisAdapter synthesisAdapter = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_fragment_voice_radio_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = view.findViewById(R.id.player_view);
        VoicePlayController.getInstance().initVoicePlayer(getActivity());
        RadioHomeParams params = null;
        if (getArguments() != null) {
            // Anything other than a RadioHomeParams under KEY_PARAMS is treated as missing, and
            // handleParams then falls back to the web home params.
            Serializable param = getArguments().getSerializable(KEY_PARAMS);
            if (param instanceof RadioHomeParams) {
                params = (RadioHomeParams) param;
            }
        }
        handleParams(params);
        // If play data already exists, the player is shown at once; otherwise it waits for the
        // first synthesis start.
        if (VoicePlayController.getInstance().getCurrentPlayData() != null) {
            animatePlayerView(true);
        } else {
            registerSynthesisListener();
        }
    }

    private void registerSynthesisListener() {
        synthesisAdapter = new CustomSynthesisAdapter() {
            // Makes only the first onStart2 slide the player in; later starts do nothing.
            private boolean pendingShow = true;

            @Override
            public void onStart2() {
                if (pendingShow) {
                    animatePlayerView(true);
                    pendingShow = false;
                }
            }
        };
        VoicePlayController.getInstance().addAdapter(synthesisAdapter);
    }

    private void updatePlayerVisibility() {
        if (playerView != null) {
            // A hidden player with data slides in; otherwise visibility is set directly, so a
            // player without data becomes GONE.
            if (playerView.getVisibility() != View.VISIBLE && playerView.hasPlayData()) {
                animatePlayerView(true);
            } else {
                playerView.setVisibility(playerView.hasPlayData() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (synthesisAdapter != null) {
            VoicePlayController.getInstance().removeAdapter(synthesisAdapter);
        }
    }

    private void popFragmentsFrom(@NonNull List<Fragment> fragments, int index) {
        // Index 0 or a list of one or none means only the base page is left, so the whole activity
        // finishes.
        if (index == 0 || fragments.size() <= 1) {
            // 只有主页
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Removes from the top down to index. With pages [web, station, common] and index 1,
            // it removes common, then station, calling onPageShow on each before removing it.
            for (int i = fragments.size() - 1; i >= index; i--) {
                if (i < 1) {
                    break;
                }
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseVoiceChildFragment) {
                    ((BaseVoiceChildFragment) fragment).onPageShow();
                }
                removeFragment(fragment);
            }
            // 再回调新的当前页面
            if (index > 0 && index < fragments.size()) {
                Fragment current = fragments.get(index - 1);
                if (current instanceof BaseVoiceChildFragment) {
                    ((BaseVoiceChildFragment) current).onPageHide();
                }
            }
        }
    }

    private void showWebHome() {
        // The two base-page methods replace the container content and allow state loss, so no
        // earlier page stays below.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new RadioWebFragment())
                .commitAllowingStateLoss();
    }

    private void showRadioStation(@NonNull String radioId, @Nullable String audioId) {
        RadioStationFragment stationFragment = new RadioStationFragment();
        Bundle arguments = new Bundle();
        arguments.putString("radio_id", radioId);
        arguments.putString("audio_id", audioId);
        stationFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, stationFragment)
                .commitAllowingStateLoss();
    }

    private void addFragment(String typeString, Bundle arguments) {
        // String.valueOf turns a null type into "null", which falls through to default instead of
        // throwing.
        switch (String.valueOf(typeString)) {
            case RADIO_STATION_TYPE:
                RadioStationFragment stationFragment = new RadioStationFragment();
                stationFragment.setArguments(arguments);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.voice_slide_in_right, R.anim.voice_slide_out_left)
                        .add(R.id.fragment_container, stationFragment, typeString)
                        .commit();
                break;
            case COMMON_WEB_TYPE:
                RadioCommonWebFragment commonWebFragment = new RadioCommonWebFragment();
                commonWebFragment.setArguments(arguments);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.voice_slide_in_right, R.anim.voice_slide_out_left)
                        .add(R.id.fragment_container, commonWebFragment, typeString)
                        .commit();
                break;
            default:
                break;
        }
    }

    public void animatePlayerView(boolean show) {
        if (playerView != null) {
            // Without play data, the player is hidden whichever direction was asked for.
            if (!playerView.hasPlayData()) {
                playerView.setVisibility(View.GONE);
                return;
            }
            if (show) {
                // The slide runs only when the visibility would change, so repeated calls do not
                // replay it.
                if (playerView.getVisibility() != View.VISIBLE) {
                    AnimUtils.slideInFromBottom(playerView);
                }
            } else {
                if (playerView.getVisibility() == View.VISIBLE) {
                    AnimUtils.slideOutToBottom(playerView);
                }
            }
        }
    }

    public void popFragment(Fragment to) {
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        // With no target, the index passed is that of the top page, so only that page is removed.
        // For [web, station], index 1 removes station; for [web] alone, the activity finishes.
        if (to == null) {
            // 主页
            popFragmentsFrom(fragments, fragments.size() - 1);
        } else {
            int index = fragments.indexOf(to);
            if (index >= 0) {
                popFragmentsFrom(fragments, index);
            }
        }
    }

    public void removeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.voice_slide_in_left, R.anim.voice_slide_out_right)
                .remove(fragment)
                .commitAllowingStateLoss();
        // Runs right after queuing the removal, so the player and status bar are updated for every
        // popped page.
        updatePlayerVisibility();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).updateStatusBar();
        }
    }

    public void handleParams(@Nullable RadioHomeParams params) {
        if (params == null) {
            params = RadioHomeParams.getVoiceWebHomeParams();
        }
        // Page type 0 shows the web home and 1 opens a station; any other value shows nothing.
        switch (params.getPageType()) {
            case 0:
                showWebHome();
                break;
            case 1:
                showRadioStation(params.getRadioId(), params.getAudioId());
                break;
            default:
                break;
        }

        VoiceLog.get().d(TAG, "fragments size=" + getChildFragmentManager().getFragments().size());
    }

    public void openCommonWeb(String url, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("title", title);
        addFragment(COMMON_WEB_TYPE, arguments);
    }

    public void openRadioStation(String radioStationId, String audioId) {
        Bundle arguments = new Bundle();
        arguments.putString("radio_id", radioStationId);
        arguments.putString("audio_id", audioId);
        addFragment(RADIO_STATION_TYPE, arguments);
    }
}
