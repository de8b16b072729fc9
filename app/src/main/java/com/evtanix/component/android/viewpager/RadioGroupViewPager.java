/*
 * Radio group that builds its own four radio buttons and records which one is checked as
 * selectedIndex, from 0 to 3. Each check change updates the index. When the index differs, the
 * text colours are repainted on the UI queue: grey for all four, then white for the selected one.
 */
package com.evtanix.component.android.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioGroupViewPager extends RadioGroup implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    RadioButton firstButton;
    RadioButton secondButton;
    RadioButton thirdButton;
    RadioButton fourthButton;
    /**
     * Starts at 0, the first button, so checking the first button before any other causes no
     * repaint and the colours stay at their defaults.
     */
    int selectedIndex;


    public RadioGroupViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public RadioGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Builds the four buttons into this group and registers this group as their check listener.
        firstButton = new RadioButton(context);
        secondButton = new RadioButton(context);
        thirdButton = new RadioButton(context);
        fourthButton = new RadioButton(context);
        addView(firstButton);
        addView(secondButton);
        addView(thirdButton);
        addView(fourthButton);
        firstButton.setOnCheckedChangeListener(this);
        secondButton.setOnCheckedChangeListener(this);
        thirdButton.setOnCheckedChangeListener(this);
        fourthButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            buttonView.getId();
            // The checked button sets selectedIndex to its position. Colours are repainted only
            // when the index actually changes.
            int index = 0;
            // Example: checking thirdButton gives index 2, and any button other than the last
            // three keeps index 0.
            if (buttonView == secondButton) {
                index = 1;
            } else if (buttonView == thirdButton) {
                index = 2;
            } else if (buttonView == fourthButton) {
                index = 3;
            }
            if (selectedIndex != index) {
                selectedIndex = index;
                setRadioButtonColor();
            }
        }
    }

    public void setRadioButtonColor() {
        // Posted rather than run at once, so the runnable reads selectedIndex when it executes;
        // after two quick changes, both runs paint the latest index.
        post(new Runnable() {

            @Override
            public void run() {
                firstButton.setTextColor(Color.rgb(112, 112, 112));
                secondButton.setTextColor(Color.rgb(112, 112, 112));
                thirdButton.setTextColor(Color.rgb(112, 112, 112));
                fourthButton.setTextColor(Color.rgb(112, 112, 112));
                if (selectedIndex == 0) {
                    firstButton.setTextColor(Color.rgb(255, 255, 255));
                } else if (1 == selectedIndex) {
                    secondButton.setTextColor(Color.rgb(255, 255, 255));
                } else if (2 == selectedIndex) {
                    thirdButton.setTextColor(Color.rgb(255, 255, 255));
                } else {
                    fourthButton.setTextColor(Color.rgb(255, 255, 255));
                }
            }
        });
    }

    public interface TabViewClickListener {
        void onTabClick(int i);
    }

}
