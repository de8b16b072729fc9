/*
 * Empty common base type for the add and pop requests posted on the fragment bus channel.
 */
package com.zenvivo.b2c.android.futures.router_core.router.fragment;

public abstract class FragmentOperation {

}
