package com.evtanix.ifind.android;

import androidx.databinding.BindingBuildInfo;

/**
 * DataBinding Trigger Class
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
