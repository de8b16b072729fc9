/*
 * Receives int key action codes, including EditText editor action ids.
 */
package com.zenvivo.android.b2c.keyboardwizard;

public interface KeyActionListener {
    void onKeyAction(int action);
}
