/*
 * Class marker annotation, kept in source only, with no values.
 */
package com.evtanix.busanno

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class EventsDefine
