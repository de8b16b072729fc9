/*
 * Creates an AccountMoni that passes the fixed value 11 to its parent constructor.
 */
package com.evtanix.ifind.weituo.moni.gold;

import com.evtanix.ifind.weituo.moni.AccountMoni;

public class AccountMoniGold extends AccountMoni {
    public AccountMoniGold() {
        super(11);
    }
}
