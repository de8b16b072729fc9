/*
 * Decodes one received network frame into a business data object. In network mode 1 it parses a
 * MiniDataHead, handles session-close frames, reports frame, flag and package ids to the
 * IAMConnectionManager, and filters the package through the ICommunicationManager. It then
 * rebuilds a compressed body behind the original 24-byte header when needed and hands the body to
 * ReceiveDataProcess. Afterwards it acknowledges the package and requests a resend for a type-1
 * resource without a buffer.
 */
package com.evtanix.hxhqdataparse.parser;

import com.evtanix.middleware.data.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.PackageDeliverer;
import com.evtanix.middleware.session.RequestTimeRecordManager;
import com.jiechic.library.android.snappy.Snappy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 功能   : 网络包解析
 */
public class StuffBaseStructParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    //标识以什么开头
    public static final int FRAME_MARK = 0x09000000;
    //标识以什么包类型
    public static final int FRAME_TYPE_VALUE = 0x90;


    public static final int SESSION_CLOSE_TYPE = 0x06;

    //标识压缩
    private static final int COMPRESS_MASK = 0xF000;
    //压缩包标志
    private static final int COMPRESSED_FLAG = 0x1000;

    private StuffBaseStructParser() {
    }

    /**
     * A package passes if its id matches the session's current package, if it is -1, 0x7fffffff or
     * -4, or if its frame id is the special one; any other id passes only when the session manager
     * reports it as expected.
     */
    private boolean shouldDispatch(int id, int frameId, ICommunicationManager sessionMgr) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(frameId), sessionMgr}, this, changeQuickRedirect, false, 58901, new Class[]{int.class, int.class, ICommunicationManager.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        boolean handled = sessionMgr.getCurrentPackageId() == id || id == -1 || id == 0x7fffffff || id == -4;
        if (!handled && isSpecialFrame(frameId)) {
            handled = true;
        }
        if (!handled) {
            //收包池方式
            return sessionMgr.isPackageExpected(id);
        } else {
            //基于当前包或未编号包处理
            return handled;
        }

    }

    private boolean isSpecialFrame(int frameId) {
        return frameId == 0x806;
    }

    /**
     * The holder class is initialised by the JVM on first access, so the single instance is built
     * lazily and only once.
     */
    public static class StuffBaseStructParserHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final StuffBaseStructParser INSTANCE = new StuffBaseStructParser();
    }

    public static StuffBaseStructParser getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 58897, new Class[]{}, StuffBaseStructParser.class);
        if (proxy.isSupported) {
            return (StuffBaseStructParser) proxy.result;
        }
        return StuffBaseStructParserHolder.INSTANCE;
    }

    /**
     * 资源包数据为空时请求补包
     */
    private void requestResendIfEmpty(StuffBaseStruct baseStruct, ICommunicationManager sessionMgr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseStruct, sessionMgr}, this, changeQuickRedirect, false, 58899, new Class[]{StuffBaseStruct.class, ICommunicationManager.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null baseStruct fails instanceof, so a failed parse never triggers a resend here.
        if (baseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct)baseStruct;
            if (resourceStruct.getType() == 1 && resourceStruct.getBuffer() == null) {
                sessionMgr.requestResend();
            }
        }
    }

    /**
     * 包解析
     */
    public StuffBaseStruct parseStruct(byte[] stuff, int offset, int length, int httpFlag, int actionId, int networkMode, PackageDeliverer deliver, ICommunicationManager sessionMgr, IAMConnectionManager packageAck) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuff, new Integer(offset), new Integer(length), new Integer(httpFlag), new Integer(actionId), new Integer(networkMode), deliver, sessionMgr, packageAck}, this, changeQuickRedirect, false, 58898, new Class[]{byte[].class, int.class, int.class, int.class, int.class, int.class, PackageDeliverer.class, ICommunicationManager.class, IAMConnectionManager.class}, StuffBaseStruct.class);
        if (proxy.isSupported) {
            return (StuffBaseStruct) proxy.result;
        }
        if (stuff == null) {
            return null;
        }
        int len = stuff.length - offset;
        // The OR is negative if either offset or length is negative; otherwise the slice must fit:
        // a 12-byte array with offset 4 leaves 8 bytes, so length 10 returns null.
        if ((offset | length) < 0 || length > len) {
            return null;
        }
        StuffBaseStruct stuffBaseStruct = null;
        // Any other network mode returns null without parsing.
        if (networkMode == 1) {

            MiniDataHead miniDataHead = MiniDataHead.parse(stuff, offset, length);
            if (miniDataHead == null) {
                return null;
            }
            // A session-close frame is consumed here: a nonzero package id reports status 1, and a
            // zero id marks the session active and calls onSessionReset; either way null is
            // returned and nothing is acknowledged.
            if (httpFlag == 1 && miniDataHead.getType() == SESSION_CLOSE_TYPE) {
                //会话被关闭的通知
                if (miniDataHead.getPackageId() != 0) {
                    if (sessionMgr != null) {
                        sessionMgr.notifyStatus(1);
                    }

                } else {
                    //如果sequence为0，则表示会话重置
                    if (sessionMgr != null) {
                        sessionMgr.setSessionActive(true);
                        packageAck.onSessionReset();
                    }
                }
                return stuffBaseStruct;
            }


            //记录当前的flag
            //设置本地flag
            if ((miniDataHead.getType() == FRAME_MARK)) {
                // A non-negative frame id is recorded as a sequence number, and a negative one is
                // reported as a session flag instead.
                if (miniDataHead.getFrameId() >= 0) {
                    packageAck.onSequenceReceived(miniDataHead.getFrameId());
                } else {
                    packageAck.onSessionFlag(true);
                }
            }
            //记录服务端发到flag数据
            if ((miniDataHead.getType() & 0xF0) == FRAME_TYPE_VALUE) {
                packageAck.onFlagReceived(miniDataHead.getRequestId());
            }


            //如果包类型是正确的,并且包符合预期解析出来的包大小
            if (miniDataHead.getHeadLength() >= 24 && (miniDataHead.getHeadLength() + miniDataHead.getDataLength() + miniDataHead.getTextLength()) <= length) {
                // Timing and receipt are recorded before the dispatch filter, so a rejected
                // package still counts as received but is not acknowledged; packageAck is
                // dereferenced without a null check, so callers must supply one.
                RequestTimeRecordManager.getInstance().finishRecord(miniDataHead.getRequestId());
                //记录接收的
                packageAck.onPackageReceived(miniDataHead.getRequestId());
                //包序解析
                if (sessionMgr != null && !shouldDispatch(miniDataHead.getRequestId(), miniDataHead.getFrameId(), sessionMgr)) {
                    return null;
                }

                // ORing 0xa touches only low bits, so the compression digit checked below is
                // unchanged.
                if (miniDataHead.getPageId() == 8888) {
                    //扩展文本直接放到paging项中
                    miniDataHead.setType(miniDataHead.getType() | 0xa);
                }
                // baseLen is where the body starts and baseOffset is its length after the header:
                // offset 0 and length 124 give 24 and 100.
                int baseLen = offset + 24;
                int baseOffset = length - 24;

                //压缩包 --------------------------------------------
                if (((miniDataHead.getType() & COMPRESS_MASK) == COMPRESSED_FLAG) && (baseOffset > 0)) {
                    byte[] compressHead = new byte[24];//压缩的包头
                    byte[] compressText = null;//压缩的文本数据
                    byte[] compressData = null;//压缩的资源数据
                    byte[] uncompressData = null;//解压过后的资源数据
                    int textLength = miniDataHead.getTextLength();
                    // A text length that is negative or longer than the body would overrun the
                    // copies below, so the frame is dropped.
                    if (textLength < 0 || textLength > baseOffset) {
                        return null;
                    }
                    compressText = new byte[textLength];
                    compressData = new byte[baseOffset];

                    System.arraycopy(stuff, baseLen - 24, compressHead, 0, 24);//获取压缩协议头
                    System.arraycopy(stuff, baseLen, compressData, 0, baseOffset);//获取压缩资源数据
                    System.arraycopy(stuff, baseLen, compressText, 0, miniDataHead.getTextLength());//获取压缩文本数据

                    try {
                        // The result of Snappy.W sizes the output buffer, and a negative value
                        // drops the frame.
                        int uncompressLength = Snappy.W(compressData, 0, baseOffset);
                        if (uncompressLength < 0) {
                            return null;
                        }
                        uncompressData = new byte[uncompressLength];
                        Snappy.B(compressData, 0, baseOffset, uncompressData, 0);//获得解压过后的资源数据
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (uncompressData == null) {
                        return null;
                    }
                    // The original header (copied from baseLen - 24, the original offset) goes
                    // back in front of the decompressed body, and baseLen, baseOffset and stuff
                    // switch to this buffer so the parse below reads the body from index 24.
                    byte[] arr = new byte[24 + uncompressData.length];
                    System.arraycopy(compressHead, 0, arr, 0, 24);
                    System.arraycopy(uncompressData, 0, arr, 24, uncompressData.length);
                    baseLen = 24;
                    baseOffset = uncompressData.length;
                    stuff = arr;

                    if (textLength > 0) {
                        try {
                            miniDataHead.setTextLength(Snappy.W(compressText, 0, textLength));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    miniDataHead.setDataLength(uncompressData.length);
                }

                //解析出业务数据
                stuffBaseStruct = ReceiveDataProcess.parseData(stuff, baseLen, baseOffset, miniDataHead, deliver);
                if (stuffBaseStruct != null) {
                    stuffBaseStruct.setPackageId(miniDataHead.getRequestId());
                }
                //应答包，更新会话状态
                this.ackPackage(miniDataHead, packageAck);
                //空包处理
                this.requestResendIfEmpty(stuffBaseStruct, sessionMgr);
                // The acknowledgement and the empty-resource check above run even when parsing
                // returned null.
                return stuffBaseStruct;
            }
        }
        return stuffBaseStruct;
    }


    /**
     * Skips the ids 0x7fffffff and -1, which are not acknowledged; synchronized on the shared
     * instance so acknowledgements from concurrent callers run one at a time.
     */
    public synchronized void ackPackage(MiniDataHead header, IAMConnectionManager packageAck) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header, packageAck}, this, changeQuickRedirect, false, 58900, new Class[]{MiniDataHead.class, IAMConnectionManager.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (header.getRequestId() == 0x7fffffff || header.getRequestId() == -1) {
            return;
        }

        packageAck.ackRequest(header.getRequestId());
        return;
    }

}
