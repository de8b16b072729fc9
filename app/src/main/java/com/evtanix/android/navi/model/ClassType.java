/*
 * Declares integer class-type codes, a run of small consecutive index constants, and a single
 * method through which an implementer reports its own class type. The codes sit in clusters in the
 * 1000s, 1500s, 2000s, 3000s, 4000s, 6000s, 7000s and 7500s. A letter's digit suffix does not fix
 * its cluster: c3 is 6020 while A3 is 7510. Checked across every declaration, no two class-type
 * codes share a value. None of them overlaps the index range 0 to 43, so a value can be matched
 * against either group without ambiguity.
 */
package com.evtanix.android.navi.model;

/**
 * Fields of a Java interface are implicitly public static final compile-time constants, so callers
 * inline their values, and changing one requires recompiling every user.
 */
public interface ClassType {

    /**
     * Uppercase suffix-1 codes start here at 1022, continuing the lowercase suffix-1 run that ends
     * at z = 1021 further down.
     */
    int CLASS_TYPE_A1 = 1022;

    int CLASS_TYPE_A2 = 4004;

    int CLASS_TYPE_A3 = 7510;

    int CLASS_TYPE_B1 = 1023;

    int CLASS_TYPE_B2 = 4005;

    int CLASS_TYPE_B3 = 7511;

    int CLASS_TYPE_C3 = 7512;

    int CLASS_TYPE_D1 = 1024;

    int CLASS_TYPE_D2 = 4006;

    int CLASS_TYPE_D3 = 7513;

    int CLASS_TYPE_E1 = 1025;

    int CLASS_TYPE_E2 = 4007;

    int CLASS_TYPE_E3 = 7514;

    int CLASS_TYPE_F1 = 1026;

    int CLASS_TYPE_F2 = 4008;

    int CLASS_TYPE_F3 = 7515;

    int CLASS_TYPE_G1 = 1027;

    int CLASS_TYPE_G2 = 4009;

    int CLASS_TYPE_G3 = 7516;

    int CLASS_TYPE_H1 = 1028;

    int CLASS_TYPE_H2 = 6000;

    int CLASS_TYPE_H3 = 7517;

    int CLASS_TYPE_I1 = 1029;

    int CLASS_TYPE_I2 = 6001;

    int CLASS_TYPE_I3 = 7518;

    int CLASS_TYPE_J1 = 1030;

    int CLASS_TYPE_J2 = 6002;

    int CLASS_TYPE_J3 = 7519;

    int CLASS_TYPE_L1 = 1031;

    int CLASS_TYPE_L2 = 6003;

    int CLASS_TYPE_L3 = 7520;

    int CLASS_TYPE_M1 = 1032;

    int CLASS_TYPE_M2 = 6004;

    int CLASS_TYPE_M3 = 7521;

    int CLASS_TYPE_N1 = 1033;

    int CLASS_TYPE_N2 = 6005;

    int CLASS_TYPE_N3 = 7522;

    int CLASS_TYPE_O1 = 1034;

    int CLASS_TYPE_O2 = 6006;

    int CLASS_TYPE_O3 = 7523;

    int CLASS_TYPE_P1 = 1035;

    int CLASS_TYPE_P2 = 6007;

    int CLASS_TYPE_P3 = 7524;

    int CLASS_TYPE_Q1 = 1036;

    int CLASS_TYPE_Q2 = 6008;

    int CLASS_TYPE_Q3 = 7525;

    int CLASS_TYPE_R1 = 1037;

    int CLASS_TYPE_R2 = 6009;

    int CLASS_TYPE_R3 = 7526;

    int CLASS_TYPE_S1 = 1038;

    int CLASS_TYPE_S2 = 6010;

    int CLASS_TYPE_S3 = 7527;

    /**
     * Suffix-1 numbering jumps from S1 = 1038 to T1 = 1500 and continues one per letter through X
     * = 1504.
     */
    int CLASS_TYPE_T1 = 1500;

    int CLASS_TYPE_T2 = 6011;

    int CLASS_TYPE_T3 = 7528;

    int CLASS_TYPE_U1 = 1501;

    int CLASS_TYPE_U2 = 6012;

    int CLASS_TYPE_U3 = 7529;

    int CLASS_TYPE_V1 = 1502;

    int CLASS_TYPE_V2 = 6013;

    int CLASS_TYPE_V3 = 7530;

    int CLASS_TYPE_W1 = 1503;

    int CLASS_TYPE_W2 = 6014;

    int CLASS_TYPE_W3 = 7531;

    int CLASS_TYPE_X = 1504;

    int CLASS_TYPE_X2 = 6015;

    int CLASS_TYPE_X3 = 7532;

    /**
     * Y, Z, a and b take 2000 to 2003, directly below the lowercase suffix-2 run that begins at c2
     * = 2004.
     */
    int CLASS_TYPE_Y = 2000;

    int CLASS_TYPE_Y2 = 6016;

    int CLASS_TYPE_Y3 = 7533;

    int CLASS_TYPE_Z = 2001;

    int CLASS_TYPE_Z2 = 6017;

    int CLASS_TYPE_Z3 = 7534;

    int CLASS_TYPE_a = 2002;

    int CLASS_TYPE_b = 2003;

    int CLASS_TYPE_a2 = 6018;

    int CLASS_TYPE_b2 = 6019;

    /**
     * The lowercase suffix-1 series starts at c1 = 1000 and rises by one per letter to z = 1021;
     * r, s, t, u, w, x, y and z carry no digit yet belong to it.
     */
    int CLASS_TYPE_c1 = 1000;

    int CLASS_TYPE_c2 = 2004;

    int CLASS_TYPE_c3 = 6020;

    int CLASS_TYPE_d1 = 1001;

    int CLASS_TYPE_d2 = 2005;

    int CLASS_TYPE_d3 = 6021;

    int CLASS_TYPE_e1 = 1002;

    int CLASS_TYPE_e2 = 2006;

    int CLASS_TYPE_e3 = 6022;

    int CLASS_TYPE_f1 = 1003;

    int CLASS_TYPE_f2 = 2007;

    int CLASS_TYPE_f3 = 6023;

    int CLASS_TYPE_g1 = 1004;

    int CLASS_TYPE_g2 = 2008;

    int CLASS_TYPE_g3 = 6024;

    int CLASS_TYPE_h1 = 1005;

    /**
     * h2 is 2010 after g2 = 2008, so neighbouring letters do not always have neighbouring codes;
     * look a code up by name instead of computing it from another.
     */
    int CLASS_TYPE_h2 = 2010;

    int CLASS_TYPE_h3 = 6025;

    int CLASS_TYPE_i1 = 1006;

    int CLASS_TYPE_i2 = 2011;

    int CLASS_TYPE_i3 = 6026;

    int CLASS_TYPE_j1 = 1007;

    /**
     * From j2 the suffix-2 codes move into the 3000 band; from w2 they move into the 4000 band,
     * which A2 to G2 continue up to 4009.
     */
    int CLASS_TYPE_j2 = 3000;

    int CLASS_TYPE_j3 = 7000;

    int CLASS_TYPE_K2 = 3001;

    int CLASS_TYPE_K3 = 7001;

    int CLASS_TYPE_l1 = 1008;

    int CLASS_TYPE_l2 = 3002;

    int CLASS_TYPE_l3 = 7002;

    int CLASS_TYPE_m1 = 1009;

    int CLASS_TYPE_m2 = 3003;

    int CLASS_TYPE_m3 = 7003;

    int CLASS_TYPE_n1 = 1010;

    int CLASS_TYPE_n2 = 3004;

    int CLASS_TYPE_n3 = 7004;

    int CLASS_TYPE_o1 = 1011;

    int CLASS_TYPE_o2 = 3005;

    int CLASS_TYPE_o3 = 7005;

    int CLASS_TYPE_p1 = 1012;

    int CLASS_TYPE_p2 = 3006;

    int CLASS_TYPE_p3 = 7006;

    int CLASS_TYPE_q1 = 1013;

    int CLASS_TYPE_q2 = 3007;

    /**
     * q3 moves the lowercase suffix-3 codes to 7500, and the uppercase suffix-3 codes carry that
     * run on from A3 = 7510 to Z3 = 7534.
     */
    int CLASS_TYPE_q3 = 7500;

    int CLASS_TYPE_r = 1014;

    int CLASS_TYPE_r2 = 3008;

    int CLASS_TYPE_r3 = 7501;

    int CLASS_TYPE_s = 1015;

    int CLASS_TYPE_s2 = 3009;

    int CLASS_TYPE_s3 = 7502;

    int CLASS_TYPE_t = 1016;

    int CLASS_TYPE_t2 = 3010;

    int CLASS_TYPE_t3 = 7503;

    int CLASS_TYPE_u = 1017;

    int CLASS_TYPE_u2 = 3011;

    int CLASS_TYPE_u3 = 7504;

    int CLASS_TYPE_v3 = 7505;

    int CLASS_TYPE_w = 1018;

    int CLASS_TYPE_w2 = 4000;

    int CLASS_TYPE_w3 = 7506;

    int CLASS_TYPE_x = 1019;

    int CLASS_TYPE_x2 = 4001;

    int CLASS_TYPE_x3 = 7507;

    int CLASS_TYPE_y = 1020;

    int CLASS_TYPE_y2 = 4002;

    int CLASS_TYPE_y3 = 7508;

    int CLASS_TYPE_z = 1021;

    int CLASS_TYPE_z2 = 4003;

    int CLASS_TYPE_z3 = 7509;

    /**
     * From here the constants are consecutive indexes from 0 to 43, far below the smallest
     * class-type code, 1000.
     */
    int WARRANT_SHORT_IDS = 0;

    int WARRANT_SHORT_LABELS = 1;

    /**
     * ETF_LABELS has no IDS partner, so from OPTION_IDS onward IDS constants take odd values and
     * LABELS constants even ones, up to GEM_LABELS = 24.
     */
    int ETF_LABELS = 2;

    int OPTION_IDS = 3;

    int OPTION_LABELS = 4;

    int FUTURES_IDS = 5;

    int FUTURES_LABELS = 6;

    int FUTURES2_IDS = 7;

    int FUTURES2_LABELS = 8;

    int HK_IDS = 9;

    int HK_LABELS = 10;

    int HK2_IDS = 11;

    int HK2_LABELS = 12;

    int HK_SHORT_IDS = 13;

    int HK_SHORT_LABELS = 14;

    int KCB_IDS = 15;

    int KCB_LABELS = 16;

    int KCB2_IDS = 17;

    int KCB2_LABELS = 18;

    int STOCK_IDS_B = 19;

    int STOCK_LABELS_B = 20;

    int STOCK_IDS_C = 21;

    int STOCK_LABELS_C = 22;

    int GEM_IDS = 23;

    int GEM_LABELS = 24;

    /**
     * In this pair LABELS comes before IDS, and from SET_L_IDS onward each IDS/LABELS neighbour
     * uses a different letter, so the parity and pairing above no longer hold.
     */
    int GEM_ALT_LABELS = 25;

    int GEM_ALT_IDS = 26;

    int SET_L_IDS = 27;

    int SET_M_LABELS = 28;

    int SET_N_IDS = 29;

    int SET_O_LABELS = 30;

    int SET_P_IDS = 31;

    int SET_Q_LABELS = 32;

    int SET_R_IDS = 33;

    int SET_S_LABELS = 34;

    int SET_T_IDS = 35;

    int SET_U_LABELS = 36;

    int SET_V_IDS = 37;

    int SET_W_LABELS = 38;

    int SET_X_IDS = 39;

    int SET_Y_LABELS = 40;

    int SET_Z_IDS = 41;

    int SET_A1_LABELS = 42;

    int SET_B1_IDS = 43;

    /**
     * Lets an implementer return its class type as an int, so that callers can compare it with the
     * codes declared above.
     */
    int getClassType();
}
