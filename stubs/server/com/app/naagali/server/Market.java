// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the market-price resource (daily mandi prices of data.gov.in).
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The records of data/market_prices.json whose state and commodity equal filters[state] and
 * filters[commodity] (ignoring case) where those are sent, in the file's order, at most limit of
 * them (10 when limit is not a number).
 */
class Market {

    private final JsonArray records;

    Market(StubServer server) {
        records = StubServer.loadJson("market_prices.json").getAsJsonArray();
        server.handle("market/9ef84268-d588-465a-a308-a864a43d0070", this::records);
    }

    /** GET: api-key, format, limit, filters[state], filters[commodity]. */
    private Object records(Request r) {
        int limit;
        try {
            limit = Integer.parseInt(r.text("limit"));
        } catch (NumberFormatException e) {
            limit = 10;
        }
        JsonArray found = new JsonArray();
        int total = 0;
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            if (matches(record, "state", r) && matches(record, "commodity", r)) {
                total++;
                if (found.size() < limit) {
                    found.add(record.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.addProperty("count", found.size());
        o.add("records", found);
        return o;
    }

    private static boolean matches(JsonObject record, String key, Request r) {
        String filter = r.field("filters[" + key + "]");
        return filter == null || record.get(key).getAsString().equalsIgnoreCase(filter.trim());
    }
}
