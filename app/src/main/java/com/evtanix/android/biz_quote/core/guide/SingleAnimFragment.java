/*
 * Shows one Lottie animation that is picked by the current theme. The Builder puts the day and
 * night AnimInfo into the argument Bundle, and onCreate reads both back. onViewCreated finds the
 * animation view and colours its container. onResume loads the animation into that view and starts
 * it. Because the view lookup happens in onViewCreated and playback in onResume, animationView is
 * assigned before it is used in the normal fragment lifecycle. The animation is applied again on
 * every resume, so a theme change made while the fragment was paused takes effect when it returns.
 */
package com.evtanix.android.biz_quote.core.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;

/**
 * 显示一段动画.
 */
public class SingleAnimFragment extends Fragment {

    /**
     * These keys are shared by Builder.build, which writes them, and loadAnimInfo, which reads
     * them. Changing one string without the other makes the fragment read null.
     */
    private static final String ARG_ANIM_INFO = "singleanim:animinfo";
    private static final String ARG_NIGHT_ANIM_INFO = "singleanim:animinfo:night";

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    private LottieAnimationView animationView;
    private View animContainer;

    private AnimInfo animInfo;    // 动画信息.
    private AnimInfo nightAnimInfo;    // 暗色动画信息.

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so both fields are already filled when
        // onResume plays the animation.
        loadAnimInfo();
    }

    @Nullable
    private void loadAnimInfo() {
        Bundle args = getArguments();
        if (args == null) {
            // With no arguments, both AnimInfo fields keep their null defaults.
            return;
        }
        // Builder.build stores null under a key whose setter was never called, so a field can
        // still be null after this cast.
        animInfo = (AnimInfo) args.getSerializable(ARG_ANIM_INFO);
        nightAnimInfo = (AnimInfo) args.getSerializable(ARG_NIGHT_ANIM_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_anim, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyAnimation();
    }

    private void applyAnimation() {
        // 主题值为 1 时使用暗色动画.
        if (CommonThemeManager.getCurrentTheme() == 1) {
            animationView.setAnimation(nightAnimInfo.rawRes);
            // StringUtils.isEmpty treats null and "" alike. In either case the view's image folder
            // is left as it was, so only animations that ship images need to set one.
            if (!StringUtils.isEmpty(nightAnimInfo.assetsFolder)) {
                animationView.setImageAssetsFolder(nightAnimInfo.assetsFolder);
            }
        } else {
            animationView.setAnimation(animInfo.rawRes);
            if (!StringUtils.isEmpty(animInfo.assetsFolder)) {
                animationView.setImageAssetsFolder(animInfo.assetsFolder);
            }
        }
        // CENTER_INSIDE scales the content uniformly so that it fits inside the view, and never
        // enlarges it.
        animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        animationView.playAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationView = view.findViewById(R.id.id_single_lav);
        animContainer = view.findViewById(R.id.id_single_anim_vg);
        // The background colour is looked up through the theme manager each time the view is
        // created.
        animContainer.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_ffffff_191919));
    }

    public static final class Builder {
        private AnimInfo animInfo;    // 动画信息.
        private AnimInfo nightAnimInfo;    // 暗色动画信息.

        Builder() {
        }

        public Builder setAnimInfo(@NonNull AnimInfo info) {
            this.animInfo = info;
            return this;
        }

        public Builder setNightAnimInfo(@NonNull AnimInfo info) {
            this.nightAnimInfo = info;
            return this;
        }

        /**
         * Each build makes a new fragment with its own Bundle. Any info that was never set is
         * stored as null under its key.
         */
        public SingleAnimFragment build() {
            Bundle args = new Bundle();
            args.putSerializable(ARG_ANIM_INFO, animInfo);
            args.putSerializable(ARG_NIGHT_ANIM_INFO, nightAnimInfo);

            SingleAnimFragment fragment = new SingleAnimFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
