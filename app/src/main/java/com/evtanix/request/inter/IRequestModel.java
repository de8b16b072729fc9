/*
 * Marker type for request models; it adds nothing to the inherited cache-key method.
 */
package com.evtanix.request.inter;

public interface IRequestModel extends ICacheModel {
}
