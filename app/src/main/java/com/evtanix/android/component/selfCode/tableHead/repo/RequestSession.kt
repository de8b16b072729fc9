package com.evtanix.android.component.selfcode.tableHead.repo
