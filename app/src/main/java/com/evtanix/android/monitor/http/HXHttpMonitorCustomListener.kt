package com.evtanix.android.monitor.http
