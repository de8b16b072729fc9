package com.telnevio.livestream.baseplayer;

/**
 * @brief The player type used in the SDK
 */
public class HXLPlayerType {

    /**
     * Plain int constants rather than an enum, so any int can be passed where a type is expected.
     */
    public final static int TYPE_SYSTEM = 0;
    public final static int TYPE_IJK = 1;
    public final static int TYPE_EXO = 2;
}
