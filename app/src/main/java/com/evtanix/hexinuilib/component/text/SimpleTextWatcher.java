package com.evtanix.hexinuilib.component.text;

/**
 * The name the warrant filter's range fields use for the app's empty TextWatcher
 * ({@link TextWatherAdapter}); they override only afterTextChanged.
 */
public class SimpleTextWatcher extends TextWatherAdapter {
}
