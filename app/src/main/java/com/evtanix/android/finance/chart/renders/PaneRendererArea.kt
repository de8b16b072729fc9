/*
 * A concrete area renderer that uses the base gradient-fill drawing unchanged.
 */
package com.evtanix.android.finance.chart.renders

class PaneRendererArea : PaneRendererAreaBase()
