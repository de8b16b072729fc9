/*
 * Holds one int value for a magic wave point, which is 0 until setValue is called.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.imp.PointImp;

public class MagicWavePointModel extends PointImp {

    private int value;

    public MagicWavePointModel() {

    }

    public int getValue() {
        return value;
    }

    public void setValue(int IValue) {
        this.value = IValue;
    }
}
