/*
 * Declares MessageDetailManager as an empty class with no state or behaviour.
 */
package com.evtanix.ifind.messagecenter.manager

class MessageDetailManager {

}
