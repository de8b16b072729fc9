/*
 * Routes each received packet by its first header byte: error packets become SynthesisError
 * values, one-byte status packets update the shared AuthState2 flag and the playback callback, and
 * synthesis packets carry JSON whose Base64 "data" field is decoded and handed to the data
 * listener with its order and sum. dispatch first copies the payload slice, then handles it by
 * type, then posts the resulting SynthesisError to SdkInitializer.handler. Both listeners are set
 * through setters and may be null, and every callback path checks for null before calling.
 */
package com.zenvivo.synthesize.library.session.packet;

import android.os.Message;
import android.util.Base64;

import com.zenvivo.synthesize.library.SdkInitializer;
import com.zenvivo.synthesize.library.bean.SynthesisError;
import com.zenvivo.synthesize.library.callback.DataCallback2;
import com.zenvivo.synthesize.library.callback.PlaybackCallback;
import com.zenvivo.synthesize.library.session.auth.AuthState2;
import com.zenvivo.synthesize.library.util.SynthesizeLog;
import com.zenvivo.synthesize.library.util.SynthesizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketHandler {

    private DataCallback2 resultListener;
    private PlaybackCallback statusCallback;

    /**
     * 创建错误对象的辅助方法
     * 用于根据异常代码和操作类型，生成相应的错误对象
     *
     * @param errorCode 错误代码，决定了创建何种类型的错误对象
     * @param inType 操作类型，用于定位错误发生的上下文
     * @return 生成的错误对象，包含了具体的错误代码和错误信息
     */
    private SynthesisError createErrorResult(int errorCode, int inType) {
        // 初始化一个新的SynthesisError对象
        SynthesisError result = new SynthesisError();
        // Codes 0x32 to 0x36 map to fixed SDK codes and anything else falls to -2199; for example
        // errorCode 0x35 with inType 0 gives -2304 and the type name followed by "--发送请求失败". The
        // code arrives from headBuffer[1], a signed byte, so header values above 127 come in
        // negative and land in the default branch.
        switch (errorCode) {
            case 0x32:
                // 设置错误代码为-2102，表示申请令牌失败
                result.setCode(-2102);
                // 设置错误信息为“申请令牌失败”，并拼接操作类型信息
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--申请令牌失败");
                break;
            case 0x33:
                // 设置错误代码为-2104，表示未申请令牌的非法操作
                result.setCode(-2104);
                // 设置错误信息为“未申请令牌的非法操作”，并拼接操作类型信息
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--未申请令牌的非法操作");
                break;
            case 0x34:
                // 设置错误代码为-2105，表示服务器忙
                result.setCode(-2105);
                // 设置错误信息为“服务器忙”，并拼接操作类型信息
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--服务器忙");
                break;
            case 0x35:
                // 设置错误代码为-2304，表示发送请求失败
                result.setCode(-2304);
                // 设置错误信息为“发送请求失败”，并拼接操作类型信息
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--发送请求失败");
                break;
            case 0x36:
                // 设置错误代码为-2305，表示语音合成失败
                result.setCode(-2305);
                // 设置错误信息为“语音合成失败”，并拼接操作类型信息
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--语音合成失败");
                break;
            default:
                // 设置错误代码为-2199，表示其他异常
                result.setCode(-2199);
                // 设置错误信息为“其他异常”，并拼接操作类型信息
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--其他异常");
                break;
        }
        // 返回生成的错误对象
        return result;
    }

    /**
     * 处理状态包
     * 根据消息的首字节判断消息类型，并据此更新状态
     *
     * @param message 接收到的消息字节数组，用于提取状态信息
     * @param inType 输入类型参数，用于确定消息的来源或处理方式
     * @return 返回一个SynthesisError对象，用于表示处理过程中可能发生的错误
     */
    private SynthesisError handleStatusPacket(byte[] message, int inType) {
        // 初始化一个新的SynthesisError对象，用于错误处理
        SynthesisError result = new SynthesisError();
        // Only a payload of exactly one byte is examined, and only the values 0, 1 and 2 set a
        // code, a message and the auth flag. Any other length or value returns the object with
        // nothing set here and leaves AuthState2 unchanged. Values 0 and 2 share code -2101 but
        // are told apart for the callback: 2 calls onSeek(2), 0 calls onSeek(-2101), and only
        // value 1 sets the flag to true and calls onProgress(1).
        if (message.length == 1) {
            // 提取消息的首字节，用于确定消息类型
            int sign = message[0];
            // 当消息类型为2时，处理排队中的状态
            if (sign == 2) {
                // 设置错误码为-2101，表示排队中状态
                result.setCode(-2101);
                // 设置错误信息，标明操作类型和排队中状态的具体描述
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--用户处于排队状态");
                // 更新全局授权状态为false，表示当前不可用
                AuthState2.setAuthorized(false);
                // 如果设置了状态回调函数，则调用该函数
                if (statusCallback != null) {
                    // 调用回调函数，传递当前的排队状态
                    statusCallback.onSeek(2);
                }
            }
            // 当消息类型为1时，处理已获取解码令牌的状态
            else if (sign == 1) {
                // 设置错误码为1001，表示已获取解码令牌状态
                result.setCode(1001);
                // 设置错误信息，标明操作类型和已获取解码令牌状态的具体描述
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--用户获得解码令牌");
                // 更新全局授权状态为true，表示当前可用
                AuthState2.setAuthorized(true);
                // 如果设置了状态回调函数，则调用该函数
                if (statusCallback != null) {
                    // 调用回调函数，传递当前的解码令牌状态
                    statusCallback.onProgress(1);
                }
            }
            // 当消息类型为0时，处理权限校验不通过的状态
            else if (sign == 0) {
                // 设置错误码为-2101，表示权限校验不通过状态
                result.setCode(-2101);
                // 设置错误信息，标明操作类型和权限校验不通过状态的具体描述
                result.setMessage(SynthesizeUtils.getTypeName(inType) + "--权限校验未通过");
                // 更新全局授权状态为false，表示当前不可用
                AuthState2.setAuthorized(false);
                // 如果设置了状态回调函数，则调用该函数
                if (statusCallback != null) {
                    // 调用回调函数，传递当前的权限校验不通过状态
                    statusCallback.onSeek(-2101);
                }
            }
        }

        // 返回一个SynthesisError对象，包含处理过程中的错误信息
        return result;
    }

    /**
     * 将字节数组解析为JSON，并返回指定key对应的Value值
     * 如果操作失败或找不到key，返回空字符串
     *
     * @param msg   包含键值对的消息字节数组，用于解析和查找
     * @param key   需要查找的key字符串，作为查找的标识
     * @return      如果找到key，返回对应的Value值；否则返回空字符串
     */
    private String extractJsonString(byte[] msg, String key) {
        // The whole payload must be one JSON object, decoded with the platform default charset. A
        // parse failure or a missing key is caught and turns into "", so callers see "" rather
        // than an exception.
        String msgStr = new String(msg);
        try {
            // 将消息字节数组转换为字符串，并初始化JSONObject对象
            JSONObject jsonObject = new JSONObject(msgStr);
            // 查找key对应的Value值
            String value = jsonObject.getString(key);
            // 返回找到的Value值
            return value;
        } catch (JSONException | NumberFormatException e) {
            // 打印异常堆栈信息，用于调试
            e.printStackTrace();
            // 异常处理：如果找不到key或者发生其他异常，返回空字符串
            return "";
        }
    }

    /**
     * Only type 0 reaches resultListener.onError; for any other type the error is dropped
     * silently. dispatch calls this for error packets and for unknown header types, but not for
     * status packets.
     */
    private void notifyResult(int type, SynthesisError result) {
        // 仅在语音合成类型下回调错误
        if (type == 0) {
            if (resultListener != null) {
                resultListener.onError(result.getCode(), result.getMessage());
            }
        }
    }

    /**
     * Runs after every dispatch. A result whose message is null is skipped, so whether the
     * synthesis cases post anything depends only on the fresh object dispatch created. Only type 0
     * is sent, with what set to 0; for other types the obtained Message is never sent.
     */
    private void postResult(int type, SynthesisError result) {

        if (result.getMessage() == null) {
            return;
        }

        Message resultMsg = Message.obtain();
        resultMsg.obj = result;

        if (type == 0) {
            resultMsg.what = 0;
            SdkInitializer.handler.sendMessage(resultMsg);
        }
    }

    /**
     * 处理语音合成数据
     * 该方法负责解析和处理接收到的语音合成数据，包括订单信息、总数据量和音频数据
     *
     * @param packet 语音合成数据包，以字节数组形式传入
     * @param type   数据包类型，决定如何处理该数据包
     */
    private void handleSynthesisData(byte[] packet, int type) {
        // 检查数据包类型是否为语音合成数据
        if (type == 0) {
            // 打印订单信息和总数据量
            SynthesizeLog.verbose("语音合成，order：" + extractJsonString(packet, "order"));
            // Each call to extractJsonString parses the payload again, so one packet is parsed
            // five times. If "data" is missing, the empty string is decoded and an empty array is
            // passed on.
            SynthesizeLog.verbose("语音合成，sum：" + extractJsonString(packet, "sum"));

            // 解码Base64编码的音频数据
            byte[] value = Base64.decode(extractJsonString(packet, "data"), Base64.DEFAULT);

            // 检查结果监听器是否已注册
            if (resultListener != null) {
                // order stays 0 when "order" is missing or not numeric, because the "" returned by
                // extractJsonString makes parseInt throw and that exception is caught. The sum
                // parse just below has no such guard, so a missing "sum" throws
                // NumberFormatException out of dispatch. For example {"order":"3","sum":"10",...}
                // produces onData(bytes, 3, 10).
                int order = 0;
                try {
                    // 尝试解析订单信息
                    order = Integer.parseInt(extractJsonString(packet, "order"));
                } catch (NumberFormatException e) {
                    // 捕获数字格式异常
                    e.printStackTrace();
                }

                // 打印解析后的订单信息
                SynthesizeLog.verbose("语音合成，order：" + order);
                // 解析总数据量

                int totalData = Integer.parseInt(extractJsonString(packet, "sum"));
                // 触发数据回调，传递音频数据、当前订单和总数据量
                resultListener.onData(value, order, totalData);
            }
        }
    }

    /**
     * Replacing or clearing this listener takes effect on the next status packet; null turns off
     * the status callbacks.
     */
    public void setStatusCallback(PlaybackCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setResultListener(DataCallback2 resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * headBuffer[0] selects the packet kind, and for kind 42 headBuffer[1] carries the error code.
     * The payload is data from dataOffset for dataLen bytes, and who is the session type, where
     * only 0 produces callbacks.
     */
    public void dispatch(byte[] headBuffer, byte[] data, int dataOffset, int dataLen, int who) {
        // 检查headBuffer和data是否为空
        if (null == headBuffer || null == data) {
            // With null input, no listener or handler is told anything.
            return;
        }

        // 复制数据到一个新的字节数组
        byte[] leanData = new byte[dataLen];
        // Copying into an exact-size array lets handlers treat the payload as a whole, which the
        // one-byte check in handleStatusPacket relies on. An offset or length past the end of data
        // throws here.
        System.arraycopy(data, dataOffset, leanData, 0, dataLen);

        // 记录数据类型
        SynthesizeLog.error("headBuffer[PackageConstants.HEAD_TYPE_INDEX] -> " + headBuffer[0]);
        // 记录数据包长度
        SynthesizeLog.verbose("数据包长度：" + dataLen);

        // 初始化结果对象
        SynthesisError result = new SynthesisError();
        // 根据数据类型进行处理
        switch (headBuffer[0]) {
            // Error packets take their code from the header, not the payload; with who 0 the error
            // goes to the listener and, because its message is set, is also posted to the handler.
            case 42: {
                // 创建错误结果
                result = createErrorResult(headBuffer[1], who);
                // 通知结果
                notifyResult(who, result);
                break;
            }
            // Status results are only posted to the handler, never sent to onError.
            case 40:
                // 处理状态包
                result = handleStatusPacket(leanData, who);
                break;
            case 41:
                // 处理语音合成结果
                handleSynthesisData(leanData, who);
                break;
            // Kind 97 is handled exactly like 41; result stays the fresh object, so postResult
            // posts only if that object already has a message.
            case 97:
                handleSynthesisData(leanData, who);
                break;
            // Unknown kinds set only a message, not a code, so with who 0 they reach onError and
            // are also posted.
            default:
                // 处理未知数据类型
                result.setMessage("headBuffer[PackageConstants.HEAD_ATTR_INDEX] = " + headBuffer[0]);
                // 通知结果
                notifyResult(who, result);
                break;
        }
        // 发布结果
        postResult(who, result);
    }
}
