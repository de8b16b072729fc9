/*
 * Shared stage names, event ids, report keys, separators and cost sentinels for launch timing.
 */
package com.evtanix.android.monitor.launch.monitor

const val stageApplication = "Application"

const val stageLogoPage = "LogoPage"

const val stageHomePage = "HomePage"

const val stageTotalCost = "TotalCost"

const val defaultStageName = "default"

const val launchLogTag = "launch"

const val launchEventId = "launch"

const val launchErrorEventId = "launchError"

const val errorSeparator = "|"

const val listSeparator = ","

/**
 * Returned by getCost when no stage is recorded under the name; unfinishedStageCost below is
 * returned when the stage exists but has not finished.
 */
const val missingStageCost = -2L

const val unfinishedStageCost = -1L

const val errorTypeKey = "error_type"

const val errorKey = "error"

/**
 * Report keys that toStageKey gives the Application, LogoPage and HomePage stages and the total.
 */
const val applicationTimeKey = "t1"

const val logoPageTimeKey = "t2"

const val homePageTimeKey = "t3"

const val stageTimeKey4  = "t4"

const val stageTimeKey5 = "t5"

const val totalTimeKey = "tc"

const val pageLoadEventId = "pageload"

const val defaultPageKey = "default_page"

const val pageLoadErrorEventId = "pageloadError"

const val pageKey = "page"
