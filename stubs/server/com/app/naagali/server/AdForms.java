// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// what the screens that start an ad load — the sub-categories of a category (the catalogue's and
// the user's own), adding and deleting the user's own, the post forms and the varieties.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * sub_category_list gives the catalogue's sub-categories of a category (data/sub_categories.json,
 * icons data/files/subcategories/<id>.png) followed by the ones the user added, which carry
 * popup_status "1" (the app offers to delete those). Its httpCode is 300 for category 5, whose
 * sub-categories post through the pesticide form, else 200; 400 when there are none.
 *
 * store_sub_category, with a sub_category_id, answers for that sub-category; without one, it adds
 * a sub-category of that name (and the image part "image", if sent) for the user, and lists it in
 * sub_categories_list (empty when nothing was added: the app takes the last one as the new
 * sub-category of category 5). Either way the reply carries the quantity types (data/forms.json)
 * and the sub-category's form type (cattleSubCategoryType; a user's own one takes that of its
 * category's first sub-category). delete_subcat deletes one of the user's own.
 *
 * category_form_list gives the fields and the "need by" choices of the form of a sub-category, or
 * else of its category (data/forms.json); varieties_list gives the varieties of a sub-category
 * (data/varieties.json) followed by "Others", which the app offers for a name of its own.
 */
class AdForms {

    /** The category whose sub-categories post through the pesticide form (httpCode 300). */
    private static final String LAST_POST_CATEGORY = "5";

    static final class OwnSubCategory {
        final int id;
        final Accounts.Account owner;
        final String categoryId;
        final String name;
        final String image;

        OwnSubCategory(int id, Accounts.Account owner, String categoryId, String name, String image) {
            this.id = id;
            this.owner = owner;
            this.categoryId = categoryId;
            this.name = name;
            this.image = image;
        }
    }

    private final StubServer server;
    private final JsonObject forms;
    private final JsonObject varieties;
    private final Map<Integer, OwnSubCategory> own = new LinkedHashMap<>();
    private int nextOwnId = 10001;

    AdForms(StubServer server) {
        this.server = server;
        this.forms = StubServer.loadJson("forms.json").getAsJsonObject();
        this.varieties = StubServer.loadJson("varieties.json").getAsJsonObject();
        server.handle("api/sub_category_list", this::subCategoryList);
        server.handle("api/store_sub_category", this::storeSubCategory);
        server.handle("api/delete_subcat", this::deleteSubCategory);
        server.handle("api/category_form_list", StubServer.inResponse(this::categoryFormList));
        server.handle("api/varieties_list", StubServer.inResponse(this::varietiesList));
    }

    // ---- handlers ----

    /** POST sub_category_list: category_id, user_id, token, language. */
    private Object subCategoryList(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        String categoryId = r.text("category_id");
        JsonArray list = new JsonArray();
        for (JsonObject sub : server.catalogue.subCategoriesOf(categoryId)) {
            list.add(item(sub, telugu(r)));
        }
        for (OwnSubCategory sub : own.values()) {
            if (sub.owner == user && sub.categoryId.equals(categoryId)) {
                list.add(item(sub));
            }
        }
        if (list.size() == 0) {
            throw new StubServer.Refusal(400, "No sub categories found.");
        }
        JsonObject o = StubServer.envelope(LAST_POST_CATEGORY.equals(categoryId) ? 300 : 200, "Sub categories.");
        o.add("sub_categories_list", list);
        return o;
    }

    /**
     * POST store_sub_category, form: user_id, category_id, sub_category_id, sub_category_name,
     * token, language, cattle_id, commodities_id, fieldforce_id, equipments_id, fertilizer_id,
     * is_user_subcategory; or multipart with the same fields but no sub_category_id, and the file
     * part "image".
     */
    private Object storeSubCategory(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        String categoryId = r.text("category_id");
        if (server.catalogue.category(categoryId) == null) {
            throw new StubServer.Refusal(400, "Unknown category.");
        }
        JsonArray added = new JsonArray();
        String formType = ownFormType(categoryId);
        String message;
        if (!r.text("sub_category_id").isEmpty()) {
            JsonObject sub = server.catalogue.subCategory(r.text("sub_category_id"));
            OwnSubCategory mine = ownOf(user, r.text("sub_category_id"));
            if (sub != null && sub.get("category_id").getAsString().equals(categoryId)) {
                formType = sub.get("form_type").getAsString();
            } else if (mine == null || !mine.categoryId.equals(categoryId)) {
                throw new StubServer.Refusal(400, "Unknown sub category.");
            }
            message = "Sub category selected.";
        } else {
            String name = r.text("sub_category_name");
            if (name.isEmpty()) {
                throw new StubServer.Refusal(400, "Please enter a sub category name.");
            }
            Request.FilePart image = r.file("image");
            String imageUrl = image != null && image.bytes.length > 0 ? server.storeFile(image) : "";
            OwnSubCategory mine = new OwnSubCategory(nextOwnId++, user, categoryId, name, imageUrl);
            own.put(mine.id, mine);
            added.add(item(mine));
            message = "Sub category added.";
        }
        JsonObject o = StubServer.envelope(200, message);
        o.add("quantity_type", forms.get("quantity_types"));
        o.addProperty("cattleSubCategoryType", formType);
        o.add("sub_categories_list", added);
        return o;
    }

    /** POST delete_subcat: user_id, token, cat_id (the sub-category's id), language. */
    private Object deleteSubCategory(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        OwnSubCategory mine = ownOf(user, r.text("cat_id"));
        if (mine == null) {
            throw new StubServer.Refusal(400, "Only a sub category you added can be deleted.");
        }
        own.remove(mine.id);
        return StubServer.envelope(200, "Sub category deleted.");
    }

    /** POST category_form_list: category_id, subcategory_id, language. */
    private Object categoryFormList(Request r) {
        JsonObject form = null;
        for (JsonElement e : forms.getAsJsonArray("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("category_id").getAsString().equals(r.text("category_id"))) {
                continue;
            }
            if (!f.has("sub_category_id") && form == null) {
                form = f;
            } else if (f.has("sub_category_id") && f.get("sub_category_id").getAsString().equals(r.text("subcategory_id"))) {
                form = f;
                break;
            }
        }
        if (form == null) {
            throw new StubServer.Refusal(400, "No form for this category.");
        }
        JsonArray needTypes = new JsonArray();
        for (JsonElement e : form.getAsJsonArray("need_type")) {
            JsonObject choice = new JsonObject();
            choice.add("id", e.getAsJsonObject().get("id"));
            choice.add("value", e.getAsJsonObject().get(telugu(r) ? "telugu" : "value"));
            needTypes.add(choice);
        }
        JsonObject o = StubServer.envelope(200, "Form fields.");
        o.add("result", form.get("result").deepCopy());
        o.add("need_type", needTypes);
        return o;
    }

    /** POST varieties_list: user_id, token, language, subcategory_id. */
    private Object varietiesList(Request r) {
        server.accounts.requireUser(r);
        JsonArray list = new JsonArray();
        String subCategoryId = r.text("subcategory_id");
        if (varieties.has(subCategoryId)) {
            list.addAll(varieties.getAsJsonArray(subCategoryId));
        }
        list.add(telugu(r) ? "ఇతరములు" : "Others");
        JsonObject o = StubServer.envelope(200, "Varieties.");
        o.add("result", list);
        return o;
    }

    // ---- internals ----

    private static boolean telugu(Request r) {
        return "2".equals(r.text("language"));
    }

    private OwnSubCategory ownOf(Accounts.Account user, String id) {
        for (OwnSubCategory sub : own.values()) {
            if (sub.owner == user && String.valueOf(sub.id).equals(id)) {
                return sub;
            }
        }
        return null;
    }

    private String ownFormType(String categoryId) {
        List<JsonObject> subs = server.catalogue.subCategoriesOf(categoryId);
        return subs.isEmpty() ? "0" : subs.get(0).get("form_type").getAsString();
    }

    /** A catalogue sub-category as the lists give it. */
    private JsonObject item(JsonObject sub, boolean telugu) {
        JsonObject o = new JsonObject();
        o.addProperty("sub_category_id", sub.get("id").getAsInt());
        o.add("sub_category_name", sub.get(telugu ? "telugu_name" : "english_name"));
        o.addProperty("sub_category_img", server.fileUrl("subcategories/" + sub.get("id").getAsString() + ".png"));
        o.addProperty("popup_status", "0");
        return o;
    }

    /** One of the user's own sub-categories as the lists give it. */
    private static JsonObject item(OwnSubCategory sub) {
        JsonObject o = new JsonObject();
        o.addProperty("sub_category_id", sub.id);
        o.addProperty("sub_category_name", sub.name);
        o.addProperty("sub_category_img", sub.image);
        o.addProperty("popup_status", "1");
        return o;
    }
}
