/*
 * Callback registered on emoticon pages for their delete key.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener;

public interface EmotionDeleteButtonClick {
    void onEmotionDeleteClick();
}
