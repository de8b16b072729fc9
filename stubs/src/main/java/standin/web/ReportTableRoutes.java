package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The web stand-in's route for the financial report tables (the real report server can't be had): its answer is
 * computed from the request and the run's file {@code caibao/reports.json} in the web folder, a list of
 * {@code {code, period, values: {indicator id: value}}}. {@code /caibao/detail} answers the request's stock
 * ({@code hqcode}) in the table's form: one array a period, newest first, at most five, each the period followed
 * by the value of each indicator the request names ({@code indicator}, comma-separated, in its order; "" for one
 * the file lacks); {@code []} for a stock the file does not hold.
 */
public final class ReportTableRoutes {
    private static final int PERIODS = 5;

    private ReportTableRoutes() {
    }

    public static void addTo(WebStandIn web) {
        web.route("/caibao/detail", request -> detail(web, request));
    }

    private static WebStandIn.Response detail(WebStandIn web, WebStandIn.Request request) throws IOException {
        String code = request.param("hqcode", "");
        String text = web.read("caibao/reports.json");
        List<JsonObject> reports = new ArrayList<>();
        if (text != null) {
            for (JsonElement item : JsonParser.parseString(text).getAsJsonArray()) {
                if (code.equals(item.getAsJsonObject().get("code").getAsString())) {
                    reports.add(item.getAsJsonObject());
                }
            }
        }
        reports.sort((a, b) -> b.get("period").getAsString().compareTo(a.get("period").getAsString()));
        JsonArray columns = new JsonArray();
        for (JsonObject report : reports.subList(0, Math.min(PERIODS, reports.size()))) {
            JsonArray column = new JsonArray();
            column.add(report.get("period").getAsString());
            JsonObject values = report.getAsJsonObject("values");
            for (String id : request.param("indicator", "").split(",")) {
                if (!id.isEmpty()) {
                    column.add(values.has(id) ? values.get(id).getAsString() : "");
                }
            }
            columns.add(column);
        }
        return WebStandIn.Response.json(columns.toString());
    }
}
