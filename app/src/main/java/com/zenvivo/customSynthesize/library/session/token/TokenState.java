/*
 * Process-wide static flag for token possession, written by PackageDeliverer2 and read through
 * getTokenValid.
 */
package com.zenvivo.customSynthesize.library.session.token;

public class TokenState {
    private static boolean hasToken = false;

    public static void setTokenState(boolean result){
        hasToken = result;
    }

    public static boolean getTokenValid(){
        return hasToken;
    }
}
