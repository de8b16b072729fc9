/*
 * Base for builders of outgoing command JSON. A subclass supplies the method name and assembles
 * its own ext object. This class creates the outer body holding method, and the params object
 * holding room and rid taken from the Params it was given.
 */
package com.zendanex.sdk.im.cmd.send;

import com.zendanex.sdk.im.Constant;

import org.json.JSONObject;

/**
 * json的基类库
 * 格式如下：
 *
 * {
 * "method":"cmd",                             //method：的值为固定的cmd
 * "params":{                                  //params：负载内容
 * "room":"xxx",                            //room : 房间ID
 * "rid": "yyy",                            //rid : 每个参会者的ID
 * "ext": {
 * // 命令详细内容
 * }
 * }
 * }
 */
public abstract class BaseMessageBuilder {

    /**
     * Read on every buildRoomJson call, so it must be non-null by then. Changes made to room or
     * rid after construction show up in later messages.
     */
    private Params params;

    public BaseMessageBuilder(Params params) {
        this.params = params;
    }

    /**
     * 构建消息主体
     */
    protected JSONObject buildBaseJson() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Constant.KEY_METHOD, getMethod());
        return jsonObject;
    }

    /**
     * build消息主体里面的params里面的room和rid
     */
    protected JSONObject buildRoomJson() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // org.json removes a key whose value is null, so an unset room or rid is left out of the
        // JSON rather than written as null.
        jsonObject.put(Constant.KEY_ROOM, params.getRoom());
        jsonObject.put(Constant.KEY_RID, params.getRid());
        return jsonObject;
    }

    /**
     * 获取方法名
     */
    public abstract String getMethod();

    public static class Params {
        private String room;
        private String rid;

        public String getRid() {
            return rid;
        }

        public String getRoom() {
            return room;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRoom(String room) {
            this.room = room;
        }
    }
}
