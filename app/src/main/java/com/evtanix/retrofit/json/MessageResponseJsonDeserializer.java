/*
 * Builds a MessageResponse from a JSON object that may name its fields in several spellings,
 * mapping each recognised key to data, message, code or time. It walks the object's entries once.
 * When two spellings of the same field appear, the later entry wins, because each case simply
 * calls the setter again. The payload type comes from the first type argument of the requested
 * type, and the payload is handed back to the Gson context for nested deserialization.
 */
package com.evtanix.retrofit.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.evtanix.retrofit.bean.MessageResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gason 自定义对象钩子
 */
public class MessageResponseJsonDeserializer implements JsonDeserializer<MessageResponse<?>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The switch below matches keys case-sensitively, so only the listed spellings count: "Data"
     * and "data" are both listed, "Code" is not.
     */
    public static final String KEY_CODE = "code";

    public static final String KEY_DATA = "data";
    public static final String KEY_DATA_CAP = "Data";

    public static final String KEY_DATE = "date";
    /**
     * 结果状态码
     */
    public static final String KEY_ERRCODE = "Errcode";
    public static final String KEY_ERRMSG = "ErrMsg";
    public static final String KEY_ERRORCODE = "errorcode";
    public static final String KEY_ERRORMSG = "errormsg";
    /**
     * 消息
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MSG = "msg";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TIME = "time";

    @Override
    public MessageResponse<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, 109592, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, MessageResponse.class);
        if (result.isSupported) {
            return (MessageResponse) result.result;
        } else if (!json.isJsonObject()) {
            return null;
        } else {
            MessageResponse object = new MessageResponse<>();
            // A Gson JsonObject keeps entries in document order, so for {"data":1,"result":2} the
            // result value is set last and kept.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                String key = (String) entry.getKey();
                switch (key) {
                    case KEY_RESULT:
                    case KEY_DATA_CAP:
                    case KEY_DATA: {
                        Type[] type;
                        // For MessageResponse<List<Item>>, the first actual argument, List<Item>,
                        // becomes the payload type.
                        if (typeOfT instanceof ParameterizedType) {
                            type = ((ParameterizedType) typeOfT).getActualTypeArguments();
                        } else {
                            // Without type arguments, the type parameters declared by typeOfT's
                            // own runtime class are used instead.
                            type = typeOfT.getClass().getTypeParameters();
                        }
                        if (type != null && type.length > 0) {
                            Type objectType = type[0];
                            // Objects and arrays go straight to the context below, while
                            // primitives and JSON null take this guarded path. isJsonNull is
                            // tested first because getAsString on JsonNull throws.
                            if (!((JsonElement) entry.getValue()).isJsonObject() && !((JsonElement) entry.getValue()).isJsonArray()) {
                                // Primitive data is skipped when null, empty or an empty quoted string
                                if (!((JsonElement) entry.getValue()).isJsonNull()
                                        && !TextUtils.isEmpty(((JsonElement) entry.getValue()).getAsString())
                                        && !TextUtils.equals("\"\"", ((JsonElement) entry.getValue()).getAsString())) {
                                    try {
                                        object.setData(context.deserialize((JsonElement) entry.getValue(), objectType));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A skipped or failed primitive leaves data as it was: null, or
                                // the value from an earlier data key.
                                continue;
                            }
                            try {
                                // A payload that does not fit objectType is printed and ignored,
                                // so the response is still returned with its other fields.
                                object.setData(context.deserialize((JsonElement) entry.getValue(), objectType));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // When no type argument is found, the data entry is dropped.
                        continue;
                    }
                    case KEY_MSG:
                    case KEY_MESSAGE:
                    case KEY_ERRORMSG:
                    case KEY_ERRMSG:
                        // A JSON null leaves the message unset. Any other value is read as a
                        // string, and a JSON object here throws out of deserialize because this
                        // branch has no catch.
                        if (!((JsonElement) entry.getValue()).isJsonNull()) {
                            object.setMessage(((JsonElement) entry.getValue()).getAsString());
                        }
                        continue;
                    case KEY_CODE:
                    case KEY_ERRCODE:
                    case KEY_ERRORCODE:
                        if (!((JsonElement) entry.getValue()).isJsonNull()) {
                            // getAsInt accepts numbers and numeric strings, so 200 and "200" both
                            // give 200. Non-numeric text throws NumberFormatException out of
                            // deserialize.
                            object.setCode(((JsonElement) entry.getValue()).getAsInt());
                        }
                        continue;
                    case KEY_DATE:
                    case KEY_TIME:
                        if (!((JsonElement) entry.getValue()).isJsonNull()) {
                            // Both date and time keys feed the public time field as a double, so
                            // "12" becomes 12.0.
                            object.time = ((JsonElement) entry.getValue()).getAsDouble();
                        }
                        continue;
                    default:
                        // Unrecognised keys are ignored.
                        continue;
                }
            }
            // Fields whose keys never appeared keep whatever MessageResponse's constructor set.
            return object;
        }
    }
}
