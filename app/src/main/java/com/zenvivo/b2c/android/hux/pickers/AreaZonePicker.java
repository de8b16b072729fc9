/*
 * An empty class: it declares no fields, methods or behavior.
 */
package com.zenvivo.b2c.android.hux.pickers;

public class AreaZonePicker {
}
