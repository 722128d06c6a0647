// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the pesticide and fertilizer catalogue — plant problems, companies and their products, loaded
// from the data file fertilizers.json.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Plant problems and companies belong to a sub-category of category 5 (Pesticides 501,
 * Fertilizers 502); each list ends with its "Others" entry, which the app answers with a typed
 * name. A company carries the id of its product line (product_id); fertilizer_company_product
 * gives the products of that line that treat the chosen plant problem, followed by "Others" (the
 * app reads the last product as the typed-name choice), or 400 when there are none.
 */
class Fertilizers {

    private final StubServer server;
    private final JsonArray plantProblems;
    private final JsonArray companies;
    private final JsonArray products;

    Fertilizers(StubServer server) {
        this.server = server;
        JsonObject data = StubServer.loadJson("fertilizers.json").getAsJsonObject();
        plantProblems = data.getAsJsonArray("plant_problems");
        companies = data.getAsJsonArray("companies");
        products = data.getAsJsonArray("products");
        server.handle("api/fertilizer_category_list", StubServer.inResponse(this::plantProblemList));
        server.handle("api/fertilizer_company_list", StubServer.inResponse(this::companyList));
        server.handle("api/fertilizer_company_product", StubServer.inResponse(this::productList));
    }

    /** The name of a plant problem or a company by id in that language, or "" when there is none. */
    String plantProblemName(String plantId, boolean telugu) {
        return name(find(plantProblems, "plant_id", plantId), telugu);
    }

    String companyName(String companyId, boolean telugu) {
        return name(find(companies, "company_id", companyId), telugu);
    }

    /** POST fertilizer_category_list: user_id, sub_category_id, token, language. */
    private Object plantProblemList(Request r) {
        server.accounts.requireUser(r);
        boolean telugu = telugu(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : plantProblems) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("sub_category_id").getAsString().equals(r.text("sub_category_id"))) {
                JsonObject o = new JsonObject();
                o.add("plant_id", p.get("plant_id"));
                o.addProperty("plant_problem_name", name(p, telugu));
                list.add(o);
            }
        }
        if (list.size() == 0) {
            throw new StubServer.Refusal(400, "No plant problems found.");
        }
        JsonObject o = StubServer.envelope(200, "Plant problems.");
        o.add("plant_problems", list);
        return o;
    }

    /** POST fertilizer_company_list: user_id, sub_category_id, token, language. */
    private Object companyList(Request r) {
        server.accounts.requireUser(r);
        boolean telugu = telugu(r);
        JsonObject sub = server.catalogue.subCategory(r.text("sub_category_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : companies) {
            JsonObject c = e.getAsJsonObject();
            if (sub != null && c.get("sub_category_id").getAsString().equals(sub.get("id").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("company_id", c.get("company_id"));
                o.addProperty("company_name", name(c, telugu));
                o.add("product_id", c.get("product_id"));
                o.add("sub_category_id", sub.get("id"));
                o.add("sub_category_name_english", sub.get("english_name"));
                o.add("sub_category_name_telugu", sub.get("telugu_name"));
                list.add(o);
            }
        }
        if (list.size() == 0) {
            throw new StubServer.Refusal(400, "No companies found.");
        }
        JsonObject o = StubServer.envelope(200, "Companies.");
        o.add("plant_companies", list);
        return o;
    }

    /** POST fertilizer_company_product: plant_id, company_id, language, product_id (the company's line). */
    private Object productList(Request r) {
        JsonObject company = find(companies, "company_id", r.text("company_id"));
        if (company == null || !company.get("product_id").getAsString().equals(r.text("product_id"))) {
            throw new StubServer.Refusal(400, "Unknown company.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("product_id").getAsString().equals(r.text("product_id"))
                    && contains(p.getAsJsonArray("plant_ids"), r.text("plant_id"))) {
                list.add(p.get("name"));
            }
        }
        if (list.size() == 0) {
            throw new StubServer.Refusal(400, "No products found.");
        }
        list.add(telugu(r) ? "ఇతరులు" : "Others");
        JsonObject o = StubServer.envelope(200, "Products.");
        o.add("products", list);
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id == null ? "" : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String name(JsonObject o, boolean telugu) {
        return o == null ? "" : o.get(telugu ? "telugu_name" : "english_name").getAsString();
    }

    private static boolean telugu(Request r) {
        return "2".equals(r.text("language"));
    }
}
