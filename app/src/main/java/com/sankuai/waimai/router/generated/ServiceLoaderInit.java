/*
 * Calls the static no-argument a() hook of each of eleven generated ServiceInit classes, one after
 * another. The class holds no state of its own.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.generated.service.ServiceInit_2c6901da0c776090ed2c5850b617c73b;
import com.sankuai.waimai.router.generated.service.ServiceInit_2cd4de820ae6f84a5f4b21a22d9950;
import com.sankuai.waimai.router.generated.service.ServiceInit_3e1b305eeab893c16c1f250bac259f1c;
import com.sankuai.waimai.router.generated.service.ServiceInit_643226a03a5cd53eba3a4c9076dbf5a6;
import com.sankuai.waimai.router.generated.service.ServiceInit_9aa141380a3afb8efdc420b5a0a542e1;
import com.sankuai.waimai.router.generated.service.ServiceInit_a83fb2f6fd01f63036ff66a232d14de8;
import com.sankuai.waimai.router.generated.service.ServiceInit_b436b92b058c4da751c08fbf60bdca99;
import com.sankuai.waimai.router.generated.service.ServiceInit_b8a07f5efd47ab962c236382f441fb4e;
import com.sankuai.waimai.router.generated.service.ServiceInit_cd31402599bd795def6e9a16ba9be547;
import com.sankuai.waimai.router.generated.service.ServiceInit_f4e6770d3748c381b80ae0e9ac926d5a;
import com.sankuai.waimai.router.generated.service.ServiceInit_f6461b27c61828b9432e4819e2333a98;

/**
 * Registers every generated WMRouter service group; WMRouter's ServiceLoader runs it on its first
 * lookup.
 */
public class ServiceLoaderInit {

    /**
     * There is no guard against repeat calls, so calling init twice runs every hook twice. The
     * hooks run in the order written, sorted by their hash suffix.
     */
    public static void init() {
        // An exception thrown from any hook propagates out of init and skips the hooks after it.
        ServiceInit_2c6901da0c776090ed2c5850b617c73b.a();
        ServiceInit_2cd4de820ae6f84a5f4b21a22d9950.a();
        ServiceInit_3e1b305eeab893c16c1f250bac259f1c.a();
        ServiceInit_643226a03a5cd53eba3a4c9076dbf5a6.a();
        ServiceInit_9aa141380a3afb8efdc420b5a0a542e1.a();
        ServiceInit_a83fb2f6fd01f63036ff66a232d14de8.a();
        ServiceInit_b436b92b058c4da751c08fbf60bdca99.a();
        ServiceInit_b8a07f5efd47ab962c236382f441fb4e.a();
        ServiceInit_cd31402599bd795def6e9a16ba9be547.a();
        ServiceInit_f4e6770d3748c381b80ae0e9ac926d5a.a();
        ServiceInit_f6461b27c61828b9432e4819e2333a98.a();
    }
}
