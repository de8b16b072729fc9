/*
 * Shared constants for the self-code index editor, including the argument key for its starting
 * tab.
 */
@file:JvmName("SelfCodeIndexEditContentFragmentKt")

package com.evtanix.android.component.selfstock.indexedit

private val TAG = "SelfCodeIndexEditContentFragment"
private const val DEFAULT_INDEX = 0

const val TAB_INDEX = 1
const val EDIT_INDEX_KEY = "edit_index"
