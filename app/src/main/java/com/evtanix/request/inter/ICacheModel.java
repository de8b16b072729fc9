/*
 * Lets a model supply the key its cached result is stored under.
 */
package com.evtanix.request.inter;

public interface ICacheModel {
    String createCacheKey();
}
