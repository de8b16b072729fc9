/*
 * Marker interface bounding the types BusAnno can turn into event proxies.
 */
package com.evtanix.busanno

interface IEventsDefine
