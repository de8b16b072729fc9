package com.evtanix.android.finance.chart.api
