/*
 * Value type for one salvage order: an order id, a log date, a type code, a zip flag, a lifetime
 * in days and the time it was first received. Equality, hashing and ordering use only the order
 * id, so sets and maps keep one order per id. Orders round-trip through JSON under the keys
 * orderId, date, im, iszip, aliveDay and receivedOrderTime, which SalvageTaskExecutorHelper writes
 * to cache files.
 */
package com.zenvivo.android.b2c.xlog.task;

import com.zenvivo.android.b2c.xlog.servicetime.TimeStampCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalvageOrder implements Comparable<SalvageOrder> {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_BATCH = 2;
    public static final int TYPE_OTHER = 3;
    private Long orderId;
    private String date;
    // 任务类型，单任务 批量任务
    private Integer type;
    // 是否执行压缩
    private boolean zip;
    /*
    *  任务的存活期限，单位 day
    */
    private int aliveDay;
    // 缓存时间戳，第一次缓存时的时间戳
    private long receivedOrderTime;

    /**
     * A new order defaults to no zip and three alive days, and takes receivedOrderTime from
     * TimeStampCreator; fromJson then overwrites all three.
     */
    public SalvageOrder(Long orderId, String date, Integer type) {
        this.orderId = orderId;
        this.date = date;
        this.type = type;
        zip = false;
        aliveDay = 3;
        receivedOrderTime = TimeStampCreator.getInstance().getTimeStamp();
    }

    /**
     * Missing keys fall back to the opt defaults: 0 for orderId, type, aliveDay and
     * receivedOrderTime, false for iszip, and an empty date. Malformed JSON returns null.
     */
    public static SalvageOrder fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Long orderId = object.optLong("orderId");
            String date = object.optString("date");
            // The type code is stored under the key "im", matching toJson and listToJson.
            int type = object.optInt("im");
            SalvageOrder order = new SalvageOrder(orderId, date, type);
            order.setZip(object.optBoolean("iszip"));
            order.setAliveDay(object.optInt("aliveDay"));
            order.setReceivedOrderTime(object.optLong("receivedOrderTime"));
            return order;
        } catch (Exception e) {
            // ignore json exception
            return null;
        }
    }

    /**
     * An exception at any element stops the loop and returns the orders parsed before it; an
     * unparsable string gives an empty list.
     */
    public static List<SalvageOrder> listFromJson(String json) {
        List<SalvageOrder> orderList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                SalvageOrder order = SalvageOrder.fromJson(object.toString());
                orderList.add(order);
            }
        } catch (Exception e) {
            // ignore
        }
        return orderList;
    }

    /**
     * Writes the same keys as toJson; an order whose put throws is left out of the array.
     */
    public static String listToJson(List<SalvageOrder> orderList) {
        JSONArray array = new JSONArray();
        for (SalvageOrder order : orderList) {
            JSONObject object = new JSONObject();
            try {
                object.put("orderId", order.orderId);
                object.put("date", order.date);
                object.put("im", order.type);
                object.put("iszip", order.zip);
                object.put("aliveDay", order.aliveDay);
                object.put("receivedOrderTime", order.receivedOrderTime);
                array.put(object);
            } catch (JSONException e) {
                // ignore
            }
        }
        return array.toString();
    }

    /**
     * Orders by orderId, so orderId must be non-null on both sides.
     */
    @Override
    public int compareTo(SalvageOrder another) {
        return orderId.compareTo(another.orderId);
    }

    public int getAliveDay() {
        return aliveDay;
    }

    public String getDate() {
        return date;
    }

    public Long getOrderId() {
        return orderId;
    }

    public long getReceivedOrderTime() {
        return receivedOrderTime;
    }

    /**
     * Only orderId counts: two orders with the same id but different dates are equal, which lets
     * the executed list and order sets drop repeats.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SalvageOrder order = (SalvageOrder) o;
        return Objects.equals(orderId, order.orderId);
    }

    /**
     * Unboxes type, so type must be non-null.
     */
    public boolean isBatch() {
        return type == TYPE_BATCH;
    }

    public boolean isSingle() {
        return type == TYPE_SINGLE;
    }

    public boolean isZip() {
        return zip;
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId);
    }

    public void setAliveDay(int aliveDay) {
        this.aliveDay = aliveDay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setReceivedOrderTime(long receivedOrderTime) {
        this.receivedOrderTime = receivedOrderTime;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    /**
     * If a put throws, the keys written before it are still returned.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("date", this.date);
            object.put("im", this.type);
            object.put("iszip", this.zip);
            object.put("aliveDay", aliveDay);
            object.put("receivedOrderTime", receivedOrderTime);
        } catch (JSONException e) {
            // ignore
        }

        return object.toString();
    }

    @Override
    public String toString() {
        // Omits receivedOrderTime, so two orders that differ only in that field print the same.
        return "SalvageOrder{" +
            "orderId=" + orderId +
            ", date='" + date + '\'' +
            ", im=" + type +
            ", isZip=" + zip +
            ", aliveDay=" + aliveDay +
            '}';
    }
}
