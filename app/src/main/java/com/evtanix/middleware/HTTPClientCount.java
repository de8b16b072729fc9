/*
 * Holds type and level constants, ad position names and query-string templates for ad requests.
 * The templates are format patterns whose %s slots are filled in order by the caller.
 */
package com.evtanix.middleware;

public class HTTPClientCount {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    /**
     * Four slots: id, fid, client_userid and version, in that order.
     */
    private static final String ADS_ID_URL_FORMAT =
            "id=%s&fid=%s&ld=mobile&client_userid=%s&platform=gphone&app=AMGphone&version=%s";

    //广告位
    public static final String KAIPING_POSITION = "kaiping";//开屏广告
    public static final String INDEX_POSITION = "index";//首页广告
    public static final String ZIXUN_POSITION = "zixun";//资讯广告
    public static final String JIAODIAN_POSITION = "jiaodian";//跳点广告
    /**
     * Five slots: the suffix after adm_jiaodian_, the fid part before ",adm_all", client_userid,
     * app_ver, and the text appended to android for operator. adsize is left empty at the end.
     */
    private static final String ADS_JIAODIAN_URL_FORMAT =
            "id=adm_jiaodian_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone" +
                    "&app_ver=%s&operator=android%s&adsize=";
    /**
     * Same five slots as the jiaodian template, with the admc prefix in both id and fid.
     */
    private static final String ADS_JIAODIAN_C_URL_FORMAT =
            "id=admc_jiaodian_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=%s&platform=gphone"
                    + "&app_ver=%s&operator=android%s&adsize=";

    //运营投放
    private static final String ADS_YUNYING_URL_FORMAT =
            "id=adm_yunying_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone" +
                    "&app_ver=%s&operator=android%s&adsize=";

    /**
     * Same five slots as the admc jiaodian template, with yunying in the id.
     */
    private static final String ADS_YUNYING_C_URL_FORMAT =
            "id=admc_yunying_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=%s&platform=gphone"
                    + "&app_ver=%s&operator=android%s&adsize=";

    /**
     * Seven slots: the five of the jiaodian template plus device and screensize, ahead of the
     * empty adsize.
     */
    private static final String ADS_JIAODIAN_F_URL_FORMAT =
            "id=admf_jiaodian_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone"
                    + "" +
                    "&app_ver=%s&operator=android%s&device=%s&screensize=%s&adsize=";

}
