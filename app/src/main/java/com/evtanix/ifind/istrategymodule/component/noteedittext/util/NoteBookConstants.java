package com.evtanix.ifind.istrategymodule.component.noteedittext.util;

/**
 * Marker shared by the note editor's key services and list index factories.
 */
public interface NoteBookConstants {
}
