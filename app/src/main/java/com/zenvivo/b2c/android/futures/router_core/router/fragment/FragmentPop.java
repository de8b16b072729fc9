/*
 * Request with no data, posted to ask that a fragment be popped.
 */
package com.zenvivo.b2c.android.futures.router_core.router.fragment;

public class FragmentPop extends FragmentOperation {

}
