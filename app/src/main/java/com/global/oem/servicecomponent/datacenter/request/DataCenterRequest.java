/*
 * Declares a public class with no fields or methods of its own.
 */
package com.global.oem.servicecomponent.datacenter.request;

public class DataCenterRequest {
}
