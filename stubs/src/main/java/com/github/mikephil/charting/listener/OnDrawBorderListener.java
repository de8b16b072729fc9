package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.buffer.BarBuffer;

public interface OnDrawBorderListener {


    boolean a(BarBuffer buffer, int barIndex);

}
