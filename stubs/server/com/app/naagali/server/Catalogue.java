// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the catalogue — categories and sub-categories, loaded from the data files categories.json and
// sub_categories.json.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories come from data/categories.json: id, english_name, telugu_name and the names of two
 * icons under data/files/ (category_image, white_image for a selected tile), which the reply
 * turns into URLs this server serves. Sub-categories come from data/sub_categories.json: id,
 * category_id, english_name, telugu_name and form_type (the form a cattle (4) or village-product
 * (12) sub-category posts with, which the app reads as cattleSubCategoryType; "0" for the others).
 */
class Catalogue {

    private final StubServer server;
    private final JsonArray categories;
    private final JsonArray subCategories;

    Catalogue(StubServer server) {
        this.server = server;
        this.categories = StubServer.loadJson("categories.json").getAsJsonArray();
        this.subCategories = StubServer.loadJson("sub_categories.json").getAsJsonArray();
        server.handle("api/category_list", this::categoryList);
    }

    /** The category with this id, as in the data file, or null. */
    JsonObject category(String id) {
        return byId(categories, id);
    }

    /** The sub-category with this id, as in the data file, or null. */
    JsonObject subCategory(String id) {
        return byId(subCategories, id);
    }

    /** The sub-categories of the category with this id, in the data file's order. */
    List<JsonObject> subCategoriesOf(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : subCategories) {
            if (e.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id == null ? "" : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
