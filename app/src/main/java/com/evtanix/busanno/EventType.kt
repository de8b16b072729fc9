/*
 * Field annotation naming a class, kept in source only.
 */
package com.evtanix.busanno

import kotlin.reflect.KClass

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class EventType(val value: KClass<*>)
