/*
 * Return type of TitleBarBuilder.build; it declares no members.
 */
package com.evtanix.hexinuilib.widget.title

interface ITitleBar {
}
