/*
 * Supplies the GSCLAI indicator: a fixed chart-formula script plus the market IDs where it may be
 * offered. LocalFormulaConfig finds this object by key and then calls createDefaultFormulaConfig,
 * which yields an AbstractFormulaConfig whose getters return the constant name and script. It
 * calls isMarketSupported to filter the indicator by market. The script has no user parameters,
 * and the returned object keeps no state between calls.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;

/**
 * This class overrides only the default config and the market check; any other IIndicatorConfig
 * behaviour comes from the base class.
 */
public class AIGSConfig extends IIndicatorConfig {

    // 支持该指标的市场ID
    private static final String[] marketCodes = { "17", "33", "151", "25" };

    /**
     * Returns a fresh anonymous instance on each call. All of its methods return constants, so any
     * two instances behave the same.
     */
    @Override
    public AbstractFormulaConfig createDefaultFormulaConfig() {
        // The script builds a baseline BB as the mean of the 3, 7, 13 and 27-bar moving averages
        // of close. Where that mean is null, as on early bars lacking 27 closes, it falls back to
        // a 5-bar EMA. BB is compared with a0, the weighted price (H+L+2*O+6*C)/10; for example
        // H=11, L=9, O=10, C=10.5 gives (11+9+20+63)/10 = 10.3.
        return new AbstractFormulaConfig() {

            // The name equals the registry key used in LocalFormulaConfig.
            @Override
            public String getFormulaName() {
                return "GSCLAI";
            }

            // a0 passes ten times through the same filter. An upward CROSS over BB that also meets
            // tk is replaced by BB*0.98, and a downward CROSS that meets tp by BB*1.02; for
            // example, BB=10 and a0 rising from 9.9 to 10.2 with tk true gives 9.8. CROSS compares
            // against the previous bar of the adjusted series, so each pass can expose a cross
            // made by the one before, hence the chain a1..a9 to a. The regime is k where a>=BB and
            // p where a<BB. The marks are 'G' under the low at an up-cross, 'S' above the high at
            // a down-cross, and '减' at gdxswz.
            @Override
            public String getFormulaCode() {
                // JCxh needs k, no up-cross on that bar, one of the shapes j1..j5 and enough rise
                // (gll, zgzf or zgzfl). COUNT(REF(X,1),N)<1 means X was false on each of the N
                // prior bars, which thins out repeated marks. The limit price is the previous
                // close times a rate chosen by code prefix and ST name, rounded to cents: a
                // fraction below 0.5 floors, otherwise it ceils. For example, a previous close of
                // 10.00 with prefix 60 and no ST gives 10*1.1*100=1100, so the max is 11.00, and
                // (2-1.1) gives a min of 9.00. Candles are red under k, green under p, yellow for
                // 一阳三线, and magenta or cyan at the limits.
                return "BB0:=(MA(CLOSE,3)+MA(CLOSE,7)+MA(CLOSE,13)+MA(CLOSE,27))/4;\n" +
                        "bb1:=EMA(CLOSE,5);\n" +
                        "BB:=IF(ISNULL(bb0)==TRUE,bb1,bb0);\n" +
                        "a0:=(H+L+2*O+6*C)/10;\n" +
                        "n9:=IF(DATE>=20241102,0.99,1);\n" +
                        "tk1:=(C<O OR (REF(C,1)<REF(O,1) AND C<REF(O,1) AND C>O) OR (C<REF(H,1)*n9 AND C>O) OR (C<REF(H,1) AND C>O AND C/REF(C,1)<1.016) OR (C>=O AND (H-C)>=(C-O) AND C/REF(C,1)<1.02) OR (C=O AND (H-C)>=(C-L) AND C/REF(C,1)<1.05));\n"
                        +
                        "tk2:=(C<O OR (C<REF(H,1) AND C>O) OR (C>=O AND (H-C)>=(C-O) AND C/REF(C,1)<1.02) OR (C=O AND (H-C)>=(C-L) AND C/REF(C,1)<1.05));\n"
                        +
                        "tk:=IF(DATE>=20241102,tk1,tk2);\n" +
                        "tp:=((C>O AND C/REF(C,1)>0.94 ) OR (C>REF(L,1) AND C<O) OR (C<=O AND (C-L)>=(O-C) AND C/REF(C,1)>0.98) OR (C=O AND (C-L)>=(H-C) AND C/REF(C,1)>0.95));\n"
                        +
                        "C1:=CROSS(a0,BB) AND tk;\n" +
                        "C2:=CROSS(BB,a0) AND tp;\n" +
                        "a1:=IF(C1,BB*0.98,IF(C2,BB*1.02,a0));\n" +
                        "C12:=CROSS(a1,BB) AND tk;\n" +
                        "C22:=CROSS(BB,a1) AND tp;\n" +
                        "a2:=IF(C12,BB*0.98,IF(C22,BB*1.02,a1));\n" +
                        "C13:=CROSS(a2,BB) AND tk;\n" +
                        "C23:=CROSS(BB,a2) AND tp;\n" +
                        "a3:=IF(C13,BB*0.98,IF(C23,BB*1.02,a2));\n" +
                        "C14:=CROSS(a3,BB) AND tk;\n" +
                        "C24:=CROSS(BB,a3) AND tp;\n" +
                        "a4:=IF(C14,BB*0.98,IF(C24,BB*1.02,a3));\n" +
                        "C15:=CROSS(a4,BB) AND tk;\n" +
                        "C25:=CROSS(BB,a4) AND tp;\n" +
                        "a5:=IF(C15,BB*0.98,IF(C25,BB*1.02,a4));\n" +
                        "C16:=CROSS(a5,BB) AND tk;\n" +
                        "C26:=CROSS(BB,a5) AND tp;\n" +
                        "a6:=IF(C16,BB*0.98,IF(C26,BB*1.02,a5));\n" +
                        "C17:=CROSS(a6,BB) AND tk;\n" +
                        "C27:=CROSS(BB,a6) AND tp;\n" +
                        "a7:=IF(C17,BB*0.98,IF(C27,BB*1.02,a6));\n" +
                        "C18:=CROSS(a7,BB) AND tk;\n" +
                        "C28:=CROSS(BB,a7) AND tp;\n" +
                        "a8:=IF(C18,BB*0.98,IF(C28,BB*1.02,a7));\n" +
                        "C19:=CROSS(a8,BB) AND tk;\n" +
                        "C29:=CROSS(BB,a8) AND tp;\n" +
                        "a9:=IF(C19,BB*0.98,IF(C29,BB*1.02,a8));\n" +
                        "C31:=CROSS(a9,BB) AND tk;\n" +
                        "C41:=CROSS(BB,a9) AND tp;\n" +
                        "a:=IF(C31,BB*0.98,IF(C41,BB*1.02,a9));\n" +
                        "MAXs:=MAX(C,O);\n" +
                        "MINs:=MIN(C,O);\n" +
                        "RSV:=(CLOSE-LLV(LOW,9))/(HHV(HIGH,9)-LLV(LOW,9))*100;\n" +
                        "ja:=EMA(a,1);\n" +
                        "jb:=EMA(a,5);\n" +
                        "zf:=(C/REF(C,1)-1)*100;\n" +
                        "zj:=(a/BB-1)*100;\n" +
                        "kk0:=CROSS(a,BB);\n" +
                        "pp0:=CROSS(BB,a);\n" +
                        "jzf:=(HHV(H,2)-LLV(L,2))/LLV(L,2);\n" +
                        "k:=a>=BB;\n" +
                        "p:=a<BB;\n" +
                        "tcy:=k AND ((C>=REF(H,1) AND ((H-C)<(C-O)) OR zf>=7) OR (C<REF(H,1) AND C<O AND zf>-3 AND zj>=10));\n"
                        +
                        "Tzk:=k AND NOT(tcy);\n" +
                        "tkc:=p AND ((C<REF(L,1)) OR (C>REF(L,1)AND C>O AND zf<3 AND zj<=-10));\n" +
                        "tzd:=p AND NOT(tkc);\n" +
                        "rbb:=(SUM(CLOSE,2)/3+SUM(CLOSE,6)/7+SUM(CLOSE,12)/13+SUM(CLOSE,26)/27);\n" +
                        "rb1:=4*1.01-1540/2457;\n" +
                        "rb2:=4*0.99-1540/2457;\n" +
                        "ax1:=rbb/rb1;\n" +
                        "ax2:=rbb/rb2;\n" +
                        "axx1:=IF(ax1>L,L*0.998,IF(ax1>BB,BB*0.998,ax1));\n" +
                        "axx2:=IF(ax1<H,H*1.002,IF(ax1<BB,BB*1.002,ax1));\n" +
                        "gll:=(BB1-BB0)/BB0*100;\n" +
                        "stfd:=(ABS(CLOSE-OPEN)/MIN(OPEN,CLOSE))*100;\n" +
                        "stfd0:=((CLOSE-OPEN)/MIN(OPEN,CLOSE))*100;\n" +
                        "yxfd:=(HIGH-MAX(OPEN,CLOSE))/MAX(OPEN,CLOSE)*100;\n" +
                        "xyxfd:=ABS(LOW-MIN(OPEN,CLOSE))/LOW*100;\n" +
                        "Hlfd:=(CLOSE-HIGH)/CLOSE*100;\n" +
                        "bdfd:=(HIGH-LOW)/LOW*100;\n" +
                        "zgzf:=(HIGH-REF(CLOSE,BARSLAST(kk0)))/REF(CLOSE,BARSLAST(kk0))*100;\n" +
                        "zgzfl:=(HIGH-REF(OPEN,BARSLAST(kk0)))/REF(OPEN,BARSLAST(kk0))*100;\n" +
                        "j1:=k AND kk0==0 AND yxfd>=3 AND zf<3 AND bdfd>7 AND Hlfd<-6 AND yxfd>xyxfd AND HIGH==HHV(HIGH,5) AND yxfd>stfd AND OPEN <CLOSE AND CLOSE<REF(HHV(HIGH,5),1)  AND (yxfd+xyxfd)>stfd*2;"
                        +
                        "j2:=k AND kk0==0 AND yxfd>=3 AND bdfd>10 AND Hlfd<-6 AND HIGH==HHV(HIGH,5) AND yxfd>stfd AND (OPEN>=CLOSE OR stfd<1) ;\n"
                        +
                        "j3:=k AND kk0==0 AND ((zf<-8 AND Hlfd<-7) OR (Hlfd=-stfd AND Hlfd<-6.5)) AND xyxfd<4;\n" +
                        "j4:=k AND kk0==0 AND (Hlfd<-6 AND bdfd>9  AND zf<-2 AND HIGH<REF(HIGH,1)) AND REF(HIGH,1)/CLOSE>1.1 AND xyxfd<4;\n"
                        +
                        "j44:=k AND kk0==0 AND Hlfd<-6 AND bdfd>10  AND zf<0 AND stfd0<-6 AND stfd>xyxfd;\n" +
                        "j5:=k AND kk0==0 AND OPEN>CLOSE AND REF(OPEN,1)>REF(CLOSE,1) AND REF(HIGH,1)/CLOSE>1.12 AND REF(HIGH,1)==REF(HHV(HIGH,5),1) AND xyxfd<4 AND zf<-4;\n"
                        +
                        "JCxh0:=(j1 OR j2 OR j3 OR j4 OR j44 OR j5)AND (gll>2 OR zgzf>12 OR zgzfl>18);\n" +
                        "JCxh1:= JCxh0 AND REF(JCxh0,1)==0;\n" +
                        "JCxh2:= JCxh1 AND COUNT(REF(JCxh1,1),5)<1;\n" +
                        "JCxh:= JCxh0 AND COUNT(REF(JCxh2,1),3)<1 AND COUNT(REF(JCxh1,1),2)<1;\n" +
                        "gyl:=EMA(IF(HIGH==NULL,REF(HIGH,1),HIGH),7);\n" +
                        "dzc:=EMA(IF(LOW==NULL,REF(LOW,1),LOW),7);\n" +
                        "qgd:=REF(HHV(HIGH,3),1);\n" +
                        "qdd:=REF(LLV(LOW,3),1);\n" +
                        "zfd:=(C/REF(C,1)-1)*100;\n" +
                        "gdyl:=IF(EMA(HIGH,7)>=qgd OR zfd>5,gyl,qgd);\n" +
                        "ddzc:=IF(EMA(LOW,7)<=qdd OR zfd<-5,dzc,qdd);\n" +
                        "gdxswz:=IF(HIGH>gdyl,HIGH,gdyl);\n" +
                        "\n" +
                        "DRAWTEXT(kk0,L*0.996,'G'),coloryellow;\n" +
                        "DRAWTEXT(pp0,H*(1+jzf/3),'S'),colorgreen;//H*(1+jzf/3)，gdxswz\n" +
                        "DRAWTEXT(JCxh,gdxswz,'减'),colorblue;\n" +
                        "\n" +
                        "market = IF(STRLEFT(CODE, 2) == 60  OR STRLEFT(CODE, 2) == 00, \"主板\", IF(STRLEFT(CODE, 2) == 30 , \"创业板\",IF(STRLEFT(CODE, 2) == 68 , \"科创版\",0)));\n"
                        +
                        "is_ST = IF(STRLEFT(ZQMC, 2) == \"ST\" OR STRLEFT(ZQMC, 3) == \"*ST\" OR STRLEFT(ZQMC, 5) == \"XD*ST\", TRUE, FALSE);\n"
                        +
                        "rate = IF(market==\"主板\" AND is_ST==FALSE, 1.1, 9999);\n" +
                        "rate = IF(market==\"主板\" AND is_ST==TRUE, 1.05, rate);\n" +
                        "rate = IF(market==\"创业板\", 1.2, rate);\n" +
                        "rate = IF(market==\"科创版\", 1.2, rate);\n" +
                        "max_price = REF(C, 1) * rate * 100;\n" +
                        "max_price = IF(max_price - FLOOR(max_price) < 0.5, FLOOR(max_price), CEIL(max_price));\n" +
                        "max_price = max_price / 100;\n" +
                        "is_zhangting = IF(C == max_price, TRUE, FALSE);\n" +
                        "min_price = REF(C, 1) * (2-rate) * 100;\n" +
                        "min_price = IF(min_price - FLOOR(min_price) < 0.5, FLOOR(min_price), CEIL(min_price));\n" +
                        "min_price = min_price / 100;\n" +
                        "is_dieting = IF(C == min_price, TRUE, FALSE);\n" +
                        "\n" +
                        "MA5=MA(C,5);\n" +
                        "MA10=MA(C,10);\n" +
                        "MA20=MA(C,20);\n" +
                        "MA30=MA(C,30);\n" +
                        "MA60=MA(C,60);\n" +
                        "TP0=IF(C>MA5 AND OPEN<MA5,1,0);\n" +
                        "TP1=IF(C>MA10 AND OPEN<MA10,1,0);\n" +
                        "TP2=IF(C>MA20 AND OPEN<MA20,1,0);\n" +
                        "TP3=IF(C>MA30 AND OPEN<MA30,1,0);\n" +
                        "TP4=IF(C>MA60 AND OPEN<MA60,1,0);\n" +
                        "TP=TP0+TP1+TP2+TP3+TP4;\n" +
                        "TPt0:=IF(ma5>REF(MA5,1),1,0);\n" +
                        "TPt1:=IF(MA10>REF(MA10,1),1,0);\n" +
                        "TPt2:=IF(MA20>REF(MA20,1),1,0);\n" +
                        "TPt3:=IF(MA30>REF(MA30,1),1,0);\n" +
                        "TPt4:=IF(MA60>REF(MA60,1),1,0);\n" +
                        "TPt:=TPt0+TPt1+TPt2+TPt3+TPt4;\n" +
                        "一阳三线:=TP>=3 AND tpt>=3 ;\n" +
                        "多头形态:= 一阳三线;\n" +
                        "\n" +
                        "STICKLINE(CLOSE>=OPEN AND k,OPEN,CLOSE,9,1),colorred;\n" +
                        "STICKLINE(CLOSE<OPEN AND k,OPEN,CLOSE,9,0),colorred;\n" +
                        "STICKLINE(CLOSE>=OPEN AND k,HIGH,CLOSE,1.5,1),colorred;\n" +
                        "STICKLINE(CLOSE<OPEN AND k,HIGH,OPEN,1.5,0),colorred;\n" +
                        "STICKLINE(CLOSE>=OPEN AND k,LOW,OPEN,1.5,1),colorred;\n" +
                        "STICKLINE(CLOSE<OPEN AND k,LOW,CLOSE,1.5,0),colorred;\n" +
                        "STICKLINE(CLOSE<=OPEN AND p,OPEN,CLOSE,9,0),colorgreen;\n" +
                        "STICKLINE(CLOSE>OPEN AND p,OPEN,CLOSE,9,1),,colorgreen;\n" +
                        "STICKLINE(CLOSE<OPEN AND p,HIGH,OPEN,1,0),,colorgreen;\n" +
                        "STICKLINE(CLOSE>=OPEN AND p,HIGH,CLOSE,1,1),,colorgreen;\n" +
                        "STICKLINE(CLOSE<OPEN AND p,LOW,CLOSE,1,0),,colorgreen;\n" +
                        "STICKLINE(CLOSE>=OPEN AND p,LOW,OPEN,1,1),,colorgreen;\n" +
                        "STICKLINE(CLOSE>=OPEN AND 多头形态,OPEN,CLOSE,9,0),coloryellow;//RGB(138,43,226);\n" +
                        "STICKLINE(CLOSE>=OPEN AND 多头形态,HIGH,CLOSE,1.5,0),coloryellow;//RGB(138,43,226);\n" +
                        "STICKLINE(CLOSE>=OPEN AND 多头形态,LOW,OPEN,1.5,0),coloryellow;//RGB(138,43,226);\n" +
                        "\n" +
                        "STICKLINE(CLOSE>=OPEN AND is_zhangting,OPEN,CLOSE,9,1),colormagenta;\n" +
                        "STICKLINE(CLOSE>=OPEN AND is_zhangting,HIGH,CLOSE,1.5,1),colormagenta;\n" +
                        "STICKLINE(CLOSE>=OPEN AND is_zhangting,LOW,OPEN,1.5,1),colormagenta;\n" +
                        "\n" +
                        "STICKLINE(CLOSE<=OPEN AND is_dieting ,OPEN,CLOSE,9,0),colorcyan;\n" +
                        "STICKLINE(CLOSE<=OPEN AND is_dieting ,HIGH,OPEN,1.5,1),colorcyan;\n" +
                        "STICKLINE(CLOSE<=OPEN AND is_dieting ,LOW,CLOSE,1.5,1),colorcyan;";
            }

            // The script exposes no tunable values, because its periods (3, 7, 13, 27, 5, 9 and
            // others) are written directly into the formula text.
            @Override
            public String getFormulaParams() {
                return "";
            }

            // The argument is discarded, so whatever a caller passes has no effect on
            // getFormulaCode's output.
            @Override
            public void setFormulaParams(String formulaParams) {

            }
        };
    }

    /**
     * Membership is tested against the four codes in marketCodes; a market not listed there is not
     * offered this indicator.
     */
    @Override
    public boolean isMarketSupported(String marketId) {
        // The comparison itself is delegated to StockMarketUtils, so matching rules such as the
        // handling of a null marketId are decided there.
        return StockMarketUtils.isMarketInArray(marketId, marketCodes);
    }
}
