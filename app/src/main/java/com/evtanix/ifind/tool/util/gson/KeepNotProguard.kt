package com.evtanix.ifind.tool.util.gson

/**
 * Marks a class or member whose names must stay as written: Gson and Moshi map JSON keys to them
 * by name.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class KeepNotProguard
