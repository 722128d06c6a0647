// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the catalogue — categories, loaded from the data file categories.json.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Categories come from data/categories.json: id, english_name, telugu_name and the names of two
 * icons under data/files/ (category_image, white_image for a selected tile), which the reply
 * turns into URLs this server serves.
 */
class Catalogue {

    private final StubServer server;
    private final JsonArray categories;

    Catalogue(StubServer server) {
        this.server = server;
        this.categories = StubServer.loadJson("categories.json").getAsJsonArray();
        server.handle("api/category_list", this::categoryList);
    }

    /** GET category_list. */
    private Object categoryList(Request r) {
        if (categories.size() == 0) {
            throw new StubServer.Refusal(400, "No categories found.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("category_image", server.fileUrl(c.get("category_image").getAsString()));
            c.addProperty("white_image", server.fileUrl(c.get("white_image").getAsString()));
            list.add(c);
        }
        JsonObject o = StubServer.envelope(200, "Categories.");
        o.add("categories_list", list);
        return o;
    }
}
