package com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet

import androidx.fragment.app.Fragment

/**
 * 债券F5底部弹层的新闻页，由新闻tab创建
 */
class F5BottomSheetNewsFragment : Fragment()
