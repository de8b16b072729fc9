/*
 * Declares PriceMarkApi as a class with no members or constructor parameters.
 */
package com.evtanix.android.finance.chart.api

class PriceMarkApi
