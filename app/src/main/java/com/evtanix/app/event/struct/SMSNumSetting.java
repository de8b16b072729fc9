/*
 * Holds whether the SMS number setting is enabled and up to three numbers; all fields are public,
 * starting disabled and empty.
 */
package com.evtanix.app.event.struct;

public class SMSNumSetting {
    public boolean enabled = false;
    public String firstNumber = "";
    public String secondNumber = "";
    public String thirdNumber = "";
    
    public SMSNumSetting() {
    }
}
