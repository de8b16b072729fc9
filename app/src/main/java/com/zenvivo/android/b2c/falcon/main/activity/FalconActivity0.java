/*
 * Subclass of FalconActivity that adds no members and inherits everything.
 */
package com.zenvivo.android.b2c.falcon.main.activity;

public class FalconActivity0 extends FalconActivity {
}
