/*
 * Produces a random 11-character string shaped like a mobile number: "1", then one of 3 to 9, then
 * nine digits from 0 to 9.
 */
package com.evtanix.ifind.weituo.util;

public class PhoneNumGenerator {

    private static final String PREFIX = "1";
    private static final String[] SECOND_DIGITS = new String[]{"3", "4", "5", "6", "7", "8", "9"};
    private static final int RADIX = 10;
    private static final int DIGIT_COUNT = 9;


    private PhoneNumGenerator() {
        //do nothing
    }

    public static String generatePhoneNumber() {
        StringBuilder phoneNumBuilder = new StringBuilder();
        phoneNumBuilder.append(PREFIX);
        // Math.random() lies in [0,1), so the index is 0 to 6; for example, 0.5 gives index 3 and
        // the digit "6".
        int index = (int) (Math.random() * SECOND_DIGITS.length);
        phoneNumBuilder.append(SECOND_DIGITS[index]);
        for (int i = 0; i < DIGIT_COUNT; i++) {
            phoneNumBuilder.append((int) (Math.random() * RADIX));//生成11位手机号码的后九位随机数
        }
        return phoneNumBuilder.toString();
    }
}
