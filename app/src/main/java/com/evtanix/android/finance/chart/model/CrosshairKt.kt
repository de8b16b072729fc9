package com.evtanix.android.finance.chart.model
