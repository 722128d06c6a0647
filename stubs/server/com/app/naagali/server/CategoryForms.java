// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the post forms and varieties of the cattle (4), pesticide (5) and village-product (12)
// categories, loaded from the data files forms_cattle_pesticide_village.json and
// varieties_cattle_village.json.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * category_form_list gives the fields (the second one's value is the "/"-separated units) and the
 * "need by" choices (the ad_type ids) of the form of a sub-category, or else of its category;
 * varieties_list gives the varieties of a sub-category followed by "Others", which the forms read
 * as the choice to type a name of one's own.
 */
class CategoryForms {

    private final StubServer server;
    private final JsonArray forms;
    private final JsonObject varieties;

    CategoryForms(StubServer server) {
        this.server = server;
        this.forms = StubServer.loadJson("forms_cattle_pesticide_village.json").getAsJsonObject().getAsJsonArray("forms");
        this.varieties = StubServer.loadJson("varieties_cattle_village.json").getAsJsonObject();
        server.handle("api/category_form_list", StubServer.inResponse(this::categoryFormList));
        server.handle("api/varieties_list", StubServer.inResponse(this::varietiesList));
    }

    /** POST category_form_list: category_id, subcategory_id, language. */
    private Object categoryFormList(Request r) {
        JsonObject form = null;
        for (JsonElement e : forms) {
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
        if (varieties.has(r.text("subcategory_id"))) {
            list.addAll(varieties.getAsJsonArray(r.text("subcategory_id")));
        }
        list.add(telugu(r) ? "ఇతరములు" : "Others");
        JsonObject o = StubServer.envelope(200, "Varieties.");
        o.add("result", list);
        return o;
    }

    private static boolean telugu(Request r) {
        return "2".equals(r.text("language"));
    }
}
