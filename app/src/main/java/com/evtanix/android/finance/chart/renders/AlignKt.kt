package com.evtanix.android.finance.chart.renders
