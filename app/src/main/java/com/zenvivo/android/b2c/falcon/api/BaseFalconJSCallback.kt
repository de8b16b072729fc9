/*
 * Gives inert defaults for the JSCallback methods so that subclasses override only what they need.
 * Queries return false, zero or null, and setters and lifecycle methods do nothing. No JS engine
 * value sits behind an instance unless a subclass adds one.
 */
package com.zenvivo.android.b2c.falcon.api

import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSContext
import com.didi.hummer.core.engine.JSValue
import java.lang.reflect.Type

abstract class BaseFalconJSCallback : JSCallback {
    /**
     * Every instance reports the same identity, 0, unless a subclass overrides this.
     */
    override fun getIdentify(): Long {
        return 0
    }

    /**
     * Reports the callback as not valid; a subclass that must count as live has to override this.
     */
    override fun isValid(): Boolean {
        return false
    }

    /**
     * No JS context backs this callback, so callers get null.
     */
    override fun getJSContext(): JSContext? {
        return null
    }

    /**
     * Ignores the given params and returns null; subclasses override this to receive the
     * invocation.
     */
    override fun call(vararg params: Any?): Any? {
        return null
    }

    override fun getJSValue(name: String): JSValue? {
        return null
    }

    override fun <T : Any?> jsonValueOf(type: Type): T? {
        return null
    }

    override fun isFunction(): Boolean {
        return false
    }

    override fun callFunction(name: String, vararg params: Any?): Any? {
        return null
    }

    override fun set(name: String, value: JSValue) {

    }

    /**
     * Reports false for every type check (null, string, number, boolean, function), so no value
     * type is claimed.
     */
    override fun isNull(): Boolean {
        return false
    }

    override fun getString(name: String): String? {
        return null
    }

    override fun set(name: String, value: String) {

    }

    override fun isString(): Boolean {
        return false
    }

    override fun getInt(name: String): Int {
        return 0
    }

    override fun set(name: String, value: Number) {

    }

    override fun isNumber(): Boolean {
        return false
    }

    override fun getDouble(name: String): Double {
        return 0.0
    }

    override fun getLong(name: String): Long {
        return 0
    }

    override fun getBoolean(name: String): Boolean {
        return false
    }

    override fun set(name: String, value: Boolean) {

    }

    override fun isBoolean(): Boolean {
        return false
    }

    override fun set(name: String, value: Any) {

    }

    override fun set(name: String, function: JSCallback) {

    }

    override fun intValue(): Int {
        return 0
    }

    override fun longValue(): Long {
        return 0
    }

    override fun floatValue(): Float {
        return 0f
    }

    override fun doubleValue(): Double {
        return 0.0
    }

    override fun stringValue(): String? {
        return null
    }

    override fun booleanValue(): Boolean {
        return false
    }

    /**
     * protect, unprotect and release are no-ops here, so this class pins or frees nothing.
     */
    override fun protect() {

    }

    override fun unprotect() {

    }

    override fun release() {

    }
}
