/*
 * Serializes a table's sort direction, sort id and, for the market tables, market id into
 * newline-separated key=value text, and parses those fields back out.
 */
package com.evtanix.hexinuilib.component.table;

public class SortSaveManager {

    public static final String SORT_ORDER_KEY = "sortorder";

    public static final String SORT_ID_KEY = "sortid";

    public static final String MARKET_ID_KEY = "marketid";

    /**
     * Fields appear in the fixed order sortorder, sortid, then marketid. A null marketId is
     * appended as the text "null".
     */
    public static String buildSortInfo(int field, int direction, int sortId, String marketId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(SORT_ORDER_KEY);
        buffer.append("=");
        buffer.append(direction);
        buffer.append("\n");

        buffer.append(SORT_ID_KEY);
        buffer.append("=");
        buffer.append(sortId);


        // Only the market tables carry a market id
        if (field == 4050 ||
                field == 4900) {
            buffer.append("\n");
            buffer.append(MARKET_ID_KEY);
            buffer.append("=");
            buffer.append(marketId);
        }
        return buffer.toString();
    }

    /**
     * Returns the value of the first line whose key matches, else null. A line that does not split
     * into exactly two parts on "=" is skipped, so "key=" with an empty value, or a value
     * containing "=", is never found.
     */
    public static String findValue(String sortInfo, String sortKey) {
        if(sortInfo != null && sortKey != null) {
            String[] infoArray = sortInfo.split("\n");
            for (String info : infoArray) {
                if (info != null) {
                    String[] values = info.split("=");
                    if (values.length == 2 && sortKey.equals(values[0])) {
                        return values[1];
                    }
                }
            }
        }
        return null;
    }

    public static String getMarketId(String sortInfo) {
        return findValue(sortInfo, MARKET_ID_KEY);
    }

    /**
     * A missing or non-numeric value makes parseInt throw, and the catch turns that into -1.
     */
    public static int getSortOrder(String sortInfo) {
        try {
            return Integer.parseInt(findValue(sortInfo, SORT_ORDER_KEY));
        }catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getSortId(String sortInfo) {
        try {
            return Integer.parseInt(findValue(sortInfo, SORT_ID_KEY));
        }catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
