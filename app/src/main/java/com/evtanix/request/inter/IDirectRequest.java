/*
 * Runs a request model and returns a result whose type the caller picks.
 */
package com.evtanix.request.inter;

public interface IDirectRequest<RequestModel extends IRequestModel> {
    <T>T execute(RequestModel requestModel);
}
