package com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet

import androidx.fragment.app.Fragment

/**
 * 债券F5底部弹层的公告页，由公告tab创建
 */
class F5BottomSheetAnnounceFragment : Fragment()
