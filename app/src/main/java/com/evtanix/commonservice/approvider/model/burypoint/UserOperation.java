/*
 * Plain holder for one user action record: the operation, its time and the username, all public
 * strings filled in by the constructor.
 */
package com.evtanix.commonservice.approvider.model.burypoint;

public class UserOperation {

    public UserOperation(String operation, String time, String username) {
        this.operation = operation;
        this.time = time;
        this.username = username;
    }

    public String operation;
    public String time;
    public String username;
}
