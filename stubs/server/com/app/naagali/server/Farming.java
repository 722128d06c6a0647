// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the farming guide — three levels of topics, loaded from the data file farming.json.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * data/farming.json holds the topics (id, english_name, telugu_name, short_notes,
 * short_notes_tel, image under data/files/), each with an optional "sub" list of sub-topics,
 * each of these with an optional "third" list. A topic's subcat_type, and a sub-topic's
 * third_sub_type, is 1 when it has a list below it (the app then opens that list) and 0 when it
 * has none (the app opens its content page). Levels two and three give the name and notes in the
 * request's language: Telugu for "2", English otherwise.
 */
class Farming {

    private final StubServer server;
    private final JsonArray topics;

    Farming(StubServer server) {
        this.server = server;
        this.topics = StubServer.loadJson("farming.json").getAsJsonArray();
        server.handle("api/farming_list", this::farmingList);
        server.handle("api/sub_farming_list", this::subFarmingList);
        server.handle("api/third_farming_list", this::thirdFarmingList);
    }

    private static JsonArray below(JsonObject entry, String key) {
        return entry.has(key) ? entry.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(JsonObject entry, boolean telugu) {
        return entry.get(telugu ? "telugu_name" : "english_name").getAsString();
    }

    private static String notes(JsonObject entry, boolean telugu) {
        return entry.get(telugu ? "short_notes_tel" : "short_notes").getAsString();
    }

    /** POST farming_list: language. */
    private Object farmingList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : topics) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", t.get("id").getAsString());
            item.addProperty("english_name", name(t, false));
            item.addProperty("telugu_name", name(t, true));
            item.addProperty("short_notes", notes(t, false));
            item.addProperty("short_notes_tel", notes(t, true));
            item.addProperty("farming_image", server.fileUrl(t.get("image").getAsString()));
            item.addProperty("subcat_type", below(t, "sub").size() > 0 ? 1 : 0);
            list.add(item);
        }
        JsonObject o = StubServer.envelope(200, "Farming list.");
        o.add("farmings_list", list);
        return o;
    }

    /** POST sub_farming_list: user_id, farming_id, token, language. */
    private Object subFarmingList(Request r) {
        server.accounts.requireUser(r);
        boolean telugu = "2".equals(r.text("language"));
        JsonObject topic = byId(topics, r.text("farming_id"));
        if (topic == null || below(topic, "sub").size() == 0) {
            throw new StubServer.Refusal(400, "No sub categories found.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : below(topic, "sub")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("sub_farming_id", s.get("id").getAsString());
            item.addProperty("farming_id", topic.get("id").getAsString());
            item.addProperty("sub_farming_name", name(s, telugu));
            item.addProperty("short_notes", notes(s, telugu));
            item.addProperty("sub_farming_img", server.fileUrl(s.get("image").getAsString()));
            item.addProperty("third_sub_type", below(s, "third").size() > 0 ? 1 : 0);
            list.add(item);
        }
        JsonObject o = StubServer.envelope(200, "Sub categories.");
        o.add("sub_categories_list", list);
        return o;
    }

    /** POST third_farming_list: farming_id, sub_farming_id, language. */
    private Object thirdFarmingList(Request r) {
        boolean telugu = "2".equals(r.text("language"));
        JsonObject topic = byId(topics, r.text("farming_id"));
        JsonObject sub = topic == null ? null : byId(below(topic, "sub"), r.text("sub_farming_id"));
        if (sub == null || below(sub, "third").size() == 0) {
            throw new StubServer.Refusal(400, "No categories found.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : below(sub, "third")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", t.get("id").getAsInt());
            item.addProperty("sub_farming_id", sub.get("id").getAsInt());
            item.addProperty("third_sub_farming_name", name(t, telugu));
            item.addProperty("short_notes", notes(t, telugu));
            item.addProperty("third_sub_farming_image", server.fileUrl(t.get("image").getAsString()));
            list.add(item);
        }
        JsonObject o = StubServer.envelope(200, "Categories.");
        o.add("Third_categories_list", list);
        return o;
    }
}
