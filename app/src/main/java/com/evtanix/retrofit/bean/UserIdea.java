/*
 * Three public string fields, name, code and idea, with no behavior.
 */
package com.evtanix.retrofit.bean;

public class UserIdea {
    public String name;
    public String code;
    public String idea;

}
