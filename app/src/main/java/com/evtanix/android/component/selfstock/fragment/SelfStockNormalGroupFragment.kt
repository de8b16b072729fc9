package com.evtanix.android.component.selfstock.fragment

import androidx.fragment.app.Fragment
import com.evtanix.ifind.android.R

/**
 * The content SelfStockFragment shows for a normal (not dynamic) self-stock group, kept in
 * SelfStockViewModel and reused across group switches, beside SelfStockDynamicGroupFragment. Nothing in
 * the tree shows what it lists, so it shows its layout root.
 */
class SelfStockNormalGroupFragment : Fragment(R.layout.fragment_self_stock_normal_group)
