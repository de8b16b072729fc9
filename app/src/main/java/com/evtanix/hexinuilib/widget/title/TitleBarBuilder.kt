/*
 * Base for builders that take a title and build an ITitleBar.
 */
package com.evtanix.hexinuilib.widget.title

abstract class TitleBarBuilder {
    abstract fun setTitle(title: String): TitleBarBuilder
    abstract fun build(): ITitleBar
}
