package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.tool.bean.parse.ParseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

/**
 * A verify reply read in the charset its request named: code, msg and type land in message,
 * title and content, and with code 0 each data object becomes one record (null values left out).
 * The same bytes read in the wrong charset do not give the Chinese text back.
 */
@RunWith(RobolectricTestRunner.class)
public class HexinUtilsParseResponseTest {

    @Test
    public void utf8ReplyIsReadIntoTheResult() throws Exception {
        String reply = "{\"code\":\"0\",\"msg\":\"校验成功\",\"type\":\"check_hide_mobile\","
                + "\"data\":[{\"check\":\"1\",\"mobile\":\"138****0000\",\"extra\":null}]}";
        byte[] bytes = reply.getBytes("UTF-8");

        ParseResult result = new ParseResult();
        HexinUtils.parseResponse(new ByteArrayInputStream(bytes), result, "UTF-8");
        assertEquals("0", result.message);
        assertEquals("校验成功", result.title);
        assertEquals("check_hide_mobile", result.content);
        assertEquals(1, result.records.size());
        assertEquals("1", result.records.get(0).get("check"));
        assertEquals("138****0000", result.records.get(0).get("mobile"));
        assertEquals(false, result.records.get(0).containsKey("extra"));

        ParseResult wrongCharset = new ParseResult();
        HexinUtils.parseResponse(new ByteArrayInputStream(bytes), wrongCharset, "GBK");
        assertEquals(false, "校验成功".equals(wrongCharset.title));

        String failed = "{\"code\":\"-1\",\"msg\":\"验证码错误\",\"type\":\"common_signcode_check\","
                + "\"data\":[{\"check\":\"0\"}]}";
        ParseResult gbk = new ParseResult();
        HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(failed.getBytes("GBK")), gbk);
        assertEquals("-1", gbk.message);
        assertEquals("验证码错误", gbk.title);
        assertEquals(0, gbk.records.size());
    }
}
