/*
 * Turns a positive item number into a lowercase letter label, counting a to z and then aa, ab and
 * onward, like spreadsheet column names. For example, 27 becomes aa, and zero or a negative number
 * gives an empty string.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;

/**
 * 26 进制序号
 */

public class EnglishLetterIndex implements IOrderIndex {

    String[] letters = new String[] {"a","b","c","d","e",
            "f","g","h","i","j","k","l","m","n","o",
            "p","q","r","s","t","u","v","w","x","y","z"};

    @Override
    public String getIndexLabel(int i) {
        return toLetterLabel(i);
    }

    public String toLetterLabel(int number){
        if(number <= 0) return "";

        if(number <= 26){
            return letters[number - 1];
        } else {
            String result = "";
            //26的整数倍
            if(number % 26 == 0){
                // Exact multiples of 26 borrow one from the prefix because there is no zero
                // letter, so 52 becomes toLetterLabel(1) plus z, giving az.
                result += toLetterLabel(number / 26 - 1);
                result += letters[25];
            } else {
                int gap = number / 26;
                result += toLetterLabel(gap);
                result += toLetterLabel(number - gap * 26);
            }
            return result;
        }
    }

}
