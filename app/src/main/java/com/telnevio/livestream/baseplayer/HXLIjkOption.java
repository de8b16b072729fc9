/*
 * Holds one player option, made of a numeric key, a name, and either an int or a string value.
 * valueType records which kind was set last. The int constructor and setIntValue set it to
 * TYPE_DEFAULT (0), and the string constructor and setStringValue set it to TYPE_PLAYER (1). Lists
 * of these options are passed to setHXLIjkOption on the player.
 */
package com.telnevio.livestream.baseplayer;

public class HXLIjkOption {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PLAYER = 1;
    public static final int TYPE_CODEC = 1;
    public static final int TYPE_FORMAT = 2;
    public static final int TYPE_CACHE = 3;
    public static final int TYPE_NETWORK = 4;

    /**
     * Starts as TYPE_DEFAULT. Both value setters overwrite it, so a setValueType call made before
     * setIntValue or setStringValue is lost.
     */
    int valueType = TYPE_DEFAULT;
    int key;
    String name;

    int intValue;
    String stringValue;

    public HXLIjkOption(int key, String name, int intValue) {
        this.key = key;
        this.name = name;
        this.intValue = intValue;

        this.valueType = TYPE_DEFAULT;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getValueType() {
        return valueType;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntValue(int intValue) {
        // Switching to an int value resets the type marker, but the earlier stringValue is left in
        // place.
        this.valueType = TYPE_DEFAULT;
        this.intValue = intValue;
    }

    public void setStringValue(String stringValue) {
        // Marks the option as string-valued. The earlier intValue is left untouched.
        this.valueType = TYPE_PLAYER;
        this.stringValue = stringValue;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public HXLIjkOption(int key, String name, String stringValue) {
        this.key = key;
        this.name = name;
        this.stringValue = stringValue;

        this.valueType = TYPE_PLAYER;
    }
}
