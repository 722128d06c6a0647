// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// ads — posting, my ads, details, update/repost, delete, the matching ads ("notifications") of
// other users, their answers (accept / decline), ad types and the inbox of accepted ads.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * An ad keeps what post_ad sent: the form's values (a JSON object whose keys are the app's field
 * names, e.g. "Quantity", "Total_price(Rs)"), the sub-category, ad type (1 buy, 2 sell, from
 * data/types.json), place and images (stored and served back by URL). Its totals are read from
 * the values: the quantity from the first quantity key (else total_quantity), the unit from
 * "Unit"/"units"/"Units", the price from the total-price keys.
 *
 * Matching ads: notification_list shows a user the other users' ads whose category is among the
 * user's interest categories (the account's category_id, e.g. "1,4"), within the distance (km,
 * haversine from the user's stored location) and matching the category and type filters. The
 * first time an ad is shown to a user it gets a notification for that user (its id is what
 * accept_notification answers): read_status 0 new, 1 accepted, 2 declined. The ad's figures come
 * from these: total_sent_users = users shown, accepted_count, response_rate = answered / shown in
 * %, date_notifications = users shown per day.
 *
 * Sub-category names are given as "<category title>,<name>" (my_ads, edit_ad) or "<title>, <name>"
 * (notification_list): the screens split them there.
 */
class Ads {

    static final class Ad {
        final int id;
        final Accounts.Account owner;
        final LocalDateTime created = LocalDateTime.now();
        LocalDateTime reposted;
        boolean deleted;
        String categoryId, categoryName, subCategoryId, adType, address, latitude, longitude, description,
                quantityTypeId, otherVarieties, pickVariety, date, totalQuantity,
                plantProblemId, fertilizerCompanyId, fertilizerProductId, fertilizerProductName,
                othersId, othersPesticideName, othersCompanyName, othersProductName;
        JsonObject values;
        final List<String> images = new ArrayList<>();
        final List<Notification> notifications = new ArrayList<>();

        Ad(int id, Accounts.Account owner) {
            this.id = id;
            this.owner = owner;
        }

        LocalDateTime posted() {
            return reposted != null ? reposted : created;
        }
    }

    static final class Notification {
        final int id;
        final Ad ad;
        final Accounts.Account user;
        final LocalDateTime shown = LocalDateTime.now();
        int status;
        LocalDateTime answered;

        Notification(int id, Ad ad, Accounts.Account user) {
            this.id = id;
            this.ad = ad;
            this.user = user;
        }
    }

    /** The first part of a sub-category name per category id, which the detail screens compare. */
    private static final Map<String, String[]> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("1", new String[]{"Commodities", "వ్యవసాయ ఉత్పత్తులు"});
        TITLES.put("2", new String[]{"Fieldforce", "కూలీలు"});
        TITLES.put("3", new String[]{"Equipments", "పరికరాలు"});
        TITLES.put("4", new String[]{"Cattle", "పశువులు"});
        TITLES.put("5", new String[]{"Pesticides", "పురుగు మందులు"});
        TITLES.put("12", new String[]{"Village Products", "గ్రామ ఉత్పత్తులు"});
    }

    private static final List<String> QUANTITY_KEYS = Arrays.asList("Quantity", "Quantity(No of Bag/Baskets)",
            "Quantity(No of Packs)", "No_of_Persons_attend(Nos)");
    private static final List<String> UNIT_KEYS = Arrays.asList("Unit", "units", "Units", "Bag/Basket", "Pack");
    private static final List<String> PRICE_KEYS = Arrays.asList("Total_price(Rs)", "Total_Price(Rs)", "Total_Price",
            "Total_price");
    private static final DateTimeFormatter LISTED = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);

    private final StubServer server;
    private final JsonArray types;
    private final Map<Integer, Ad> ads = new LinkedHashMap<>();
    private final Map<Integer, Notification> notifications = new LinkedHashMap<>();
    private int nextAdId = 1;
    private int nextNotificationId = 1;

    Ads(StubServer server) {
        this.server = server;
        this.types = StubServer.loadJson("types.json").getAsJsonArray();
        server.handle("api/post_ad", this::postAd);
        server.handle("api/my_ads", this::myAds);
        server.handle("api/edit_ad", this::editAd);
        server.handle("api/update_ad", this::updateAd);
        server.handle("api/delete_ad", this::deleteAd);
        server.handle("api/notification_list", this::notificationList);
        server.handle("api/types_list", this::typesList);
        server.handle("api/accept_notification", this::acceptNotification);
        server.handle("api/inbox_list", this::inboxList);
    }

    // ---- handlers ----

    /**
     * POST post_ad, multipart: user_id, token, category_id, category_name (the sub-category's
     * name), sub_category_id, ad_type, address, latitude, longitude, description, language,
     * values (JSON text), quantity_type_id, other_varieties, pick_variety, date, total_quantity,
     * the file parts image[0], image[1], …; lastpostad adds plant_problem_id,
     * fertilizer_company_id, fertilizer_product_id, fertilizer_product_name, others_id,
     * others_pesticide_name, others_company_name, others_product_name.
     */
    private Object postAd(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        if (server.catalogue.category(r.text("category_id")) == null) {
            throw new StubServer.Refusal(400, "Unknown category.");
        }
        if (r.text("sub_category_id").isEmpty()) {
            throw new StubServer.Refusal(400, "Please choose a sub category.");
        }
        Ad ad = new Ad(nextAdId, user);
        ad.categoryId = r.text("category_id");
        ad.categoryName = r.text("category_name");
        ad.subCategoryId = r.text("sub_category_id");
        ad.quantityTypeId = r.text("quantity_type_id");
        ad.otherVarieties = r.text("other_varieties");
        ad.pickVariety = r.text("pick_variety");
        ad.totalQuantity = r.text("total_quantity");
        apply(ad, r);
        for (Request.FilePart part : r.files) {
            if (part.name.startsWith("image") && part.bytes.length > 0) {
                ad.images.add(server.storeFile(part));
            }
        }
        ads.put(nextAdId++, ad);
        StubServer.log("ad " + ad.id + " by user " + user.id + ": " + ad.values);
        return StubServer.envelope(200, "Your ad has been posted.");
    }

    /** POST my_ads: user_id, token, language. 400 when the user has no ads. */
    private Object myAds(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        boolean telugu = telugu(r);
        JsonArray list = new JsonArray();
        for (Ad ad : newestFirst()) {
            if (ad.owner != user) {
                continue;
            }
            JsonObject o = summary(ad, telugu, ",");
            o.addProperty("ad_id", ad.id);
            o.addProperty("category_id", ad.categoryId);
            o.addProperty("Units", text(ad.values, "Units"));
            o.addProperty("Available_require_units(Nos)", text(ad.values, "Available_or_Require_Units(Nos)"));
            list.add(o);
        }
        if (list.size() == 0) {
            throw new StubServer.Refusal(400, "You have not posted any ads yet.");
        }
        JsonObject o = StubServer.envelope(200, "My ads.");
        o.add("ad_details", list);
        return o;
    }

    /**
     * POST edit_ad: user_id, ad_id, token, category_id, language and verify_token (getAdDetails)
     * or verify_tokent (getAdDetails2). verify_token "1" is another user viewing a matching ad
     * (sent with token ""), so any live ad is shown; otherwise the token is checked and the ad
     * must be the user's.
     */
    private Object editAd(Request r) {
        Ad ad;
        if ("1".equals(r.text("verify_token"))) {
            ad = liveAd(r.text("ad_id"));
        } else {
            ad = ownAd(server.accounts.requireUser(r), r.text("ad_id"));
        }
        boolean telugu = telugu(r);
        String[] sub = subCategoryNames(ad);
        String[] title = title(ad.categoryId);
        JsonObject d = new JsonObject();
        d.addProperty("id", ad.id);
        d.addProperty("user_id", ad.owner.id);
        d.addProperty("category_id", Integer.valueOf(ad.categoryId));
        d.addProperty("category_name_ads", sub[0]);
        d.addProperty("category_name_telugu", sub[1]);
        d.addProperty("sub_category_id", number(ad.subCategoryId));
        d.addProperty("sub_category_name", title[0] + "," + sub[0]);
        d.addProperty("sub_category_name_telugu", title[1] + "," + sub[1]);
        d.addProperty("ad_type", number(ad.adType));
        d.addProperty("actionType", typeName(ad.adType, telugu));
        d.addProperty("varityName", varietyName(ad));
        d.addProperty("quantity_type_id", number(ad.quantityTypeId));
        d.addProperty("quantity_type_name", unit(ad));
        d.addProperty("total_unit", totalUnit(ad));
        d.addProperty("total_quantity", quantity(ad));
        d.addProperty("total_price", totalPrice(ad));
        d.addProperty("description", ad.description);
        d.addProperty("address", ad.address);
        d.addProperty("latitude", ad.latitude);
        d.addProperty("longitude", ad.longitude);
        d.addProperty("date", ad.date.replace("/", "-"));
        for (int i = 0; i < 3; i++) {
            d.addProperty("ad_image" + (i + 1), i < ad.images.size() ? ad.images.get(i) : null);
        }
        d.addProperty("ad_random_id", randomId(ad));
        d.addProperty("total_sent_users", ad.notifications.size());
        d.addProperty("accepted_count", accepted(ad));
        // The notification detail screens show active_status as the response rate in %.
        d.addProperty("active_status", responseRate(ad));
        d.addProperty("created_at", ad.created.format(STAMP));
        d.addProperty("update_at", ad.reposted == null ? null : ad.reposted.format(STAMP));
        d.addProperty("plant_problem_id", number(ad.plantProblemId));
        d.addProperty("fertilizer_company_id", number(ad.fertilizerCompanyId));
        d.addProperty("fertilizer_product_id", number(ad.fertilizerProductId));
        d.addProperty("fertilizer_product_name", ad.fertilizerProductName);
        d.addProperty("others_pesticide_name", ad.othersPesticideName);
        d.addProperty("others_company_name", ad.othersCompanyName);
        d.addProperty("others_product_name", ad.othersProductName);
        d.addProperty("plant_problem_name", ad.othersPesticideName);
        d.addProperty("company_name", ad.othersCompanyName);
        d.addProperty("product_name", ad.fertilizerProductName);

        JsonArray edit = new JsonArray();
        for (Map.Entry<String, JsonElement> e : ad.values.entrySet()) {
            JsonObject field = new JsonObject();
            field.addProperty("hint", e.getKey());
            field.addProperty("show", e.getKey().replace("_", " "));
            field.addProperty("value", e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            edit.add(field);
        }
        Map<String, Integer> perDay = new TreeMap<>();
        for (Notification n : ad.notifications) {
            perDay.merge(n.shown.toLocalDate().toString(), 1, Integer::sum);
        }
        JsonArray dates = new JsonArray();
        for (Map.Entry<String, Integer> e : perDay.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("date", java.time.LocalDate.parse(e.getKey()).format(DAY));
            day.addProperty("view_count", e.getValue());
            dates.add(day);
        }
        JsonArray images = new JsonArray();
        ad.images.forEach(images::add);

        JsonObject o = StubServer.envelope(200, "Ad details.");
        o.add("ad_details", d);
        o.add("ad_array", ad.values.deepCopy());
        o.add("response_edit", edit);
        o.add("images", images);
        o.addProperty("total_accepted_users", String.valueOf(accepted(ad)));
        o.addProperty("response_rate", String.valueOf(responseRate(ad)));
        o.add("date_notifications", dates);
        return o;
    }

    /**
     * POST update_ad, form: user_id, ad_id, token, category_id, sub_category_id, ad_type, address,
     * latitude, longitude, language, type (1 repost: the ad is listed as new again; 2 edit),
     * category_name, description, values (JSON text), date and the pesticide fields of post_ad
     * (plant_problem_id, fertilizer_company_id, fertilizer_product_name, fertilizer_product_id,
     * others_id, others_pesticide_name, others_company_name, others_product_name). Fields the app
     * leaves out (null) keep their stored value.
     */
    private Object updateAd(Request r) {
        Ad ad = ownAd(server.accounts.requireUser(r), r.text("ad_id"));
        apply(ad, r);
        if ("1".equals(r.text("type"))) {
            ad.reposted = LocalDateTime.now();
            return StubServer.envelope(200, "Your ad has been reposted.");
        }
        return StubServer.envelope(200, "Your ad has been updated.");
    }

    /** POST delete_ad: user_id, ad_id, token, language. */
    private Object deleteAd(Request r) {
        Ad ad = ownAd(server.accounts.requireUser(r), r.text("ad_id"));
        ad.deleted = true;
        return StubServer.envelope(200, "Your ad has been deleted.");
    }

    /**
     * POST notification_list: user_id, token, category_id (an id or a category name; "" all),
     * distance (km; "" any), language, keywords (a type name such as "Buy", or words of the
     * sub-category name; "" any), offset; optional limit (10). Always 200, an empty page too.
     */
    private Object notificationList(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        boolean telugu = telugu(r);
        List<String> interests = Arrays.asList(user.categoryId.replace(" ", "").split(","));
        String categoryFilter = r.text("category_id");
        String keyword = r.text("keywords").toLowerCase(Locale.ROOT);
        Double maxKm = r.text("distance").isEmpty() ? null : decimal(r.text("distance"), "Please enter a valid distance.");
        int offset = r.text("offset").isEmpty() ? 0 : (int) (double) decimal(r.text("offset"), "Invalid offset.");
        int limit = r.text("limit").isEmpty() ? 10 : (int) (double) decimal(r.text("limit"), "Invalid limit.");
        List<Ad> matching = new ArrayList<>();
        for (Ad ad : newestFirst()) {
            if (ad.owner == user || !interests.contains(ad.categoryId)) {
                continue;
            }
            if (!categoryFilter.isEmpty() && !categoryFilter.equals(ad.categoryId)
                    && !nameOf(server.catalogue.category(ad.categoryId)).contains("|" + categoryFilter.toLowerCase(Locale.ROOT) + "|")) {
                continue;
            }
            if (!keyword.isEmpty() && !keyword.equalsIgnoreCase(typeName(ad.adType, false))
                    && !keyword.equalsIgnoreCase(typeName(ad.adType, true))
                    && !(subCategoryNames(ad)[0] + " " + subCategoryNames(ad)[1]).toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            Double km = distance(user, ad);
            if (maxKm != null && (km == null || km > maxKm)) {
                continue;
            }
            matching.add(ad);
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(offset, 0); i < matching.size() && list.size() < limit; i++) {
            Ad ad = matching.get(i);
            Notification n = notificationFor(ad, user);
            Double km = distance(user, ad);
            JsonObject o = row(n, telugu);
            o.addProperty("distance", km == null ? "" : String.format(Locale.ENGLISH, "%.1f km", km));
            list.add(o);
        }
        JsonObject o = StubServer.envelope(200, list.size() == 0 ? "No matching ads." : "Matching ads.");
        o.add("notification_list", list);
        return o;
    }

    /** GET types_list: the ad types (ad_type ids) from data/types.json. */
    private Object typesList(Request r) {
        JsonObject o = StubServer.envelope(200, "Types.");
        o.add("categories_list", types.deepCopy());
        return o;
    }

    /**
     * POST accept_notification: user_id, notification_id, token, response_type (1 accept, 2
     * decline), language. A notification is answered once.
     */
    private Object acceptNotification(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        Notification n = notifications.get((int) number(r.text("notification_id")));
        if (n == null || n.user != user) {
            throw new StubServer.Refusal(400, "Notification not found.");
        }
        if (n.ad.deleted) {
            throw new StubServer.Refusal(400, "This ad is no longer available.");
        }
        String type = r.text("response_type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new StubServer.Refusal(400, "Unknown response type.");
        }
        if (n.status != 0) {
            throw new StubServer.Refusal(400, n.status == 1 ? "You have already accepted this ad." : "You have already declined this ad.");
        }
        n.status = Integer.parseInt(type);
        n.answered = LocalDateTime.now();
        Ad ad = n.ad;
        JsonObject a = new JsonObject();
        a.addProperty("sub_category_name", subCategoryNames(ad)[telugu(r) ? 1 : 0]);
        a.addProperty("name", ad.owner.name);
        a.addProperty("mobile", ad.owner.mobile);
        a.addProperty("total_unit", totalUnit(ad));
        a.addProperty("address", ad.address);
        a.addProperty("latitude", ad.latitude);
        a.addProperty("longitude", ad.longitude);
        JsonObject o = StubServer.envelope(200, n.status == 1 ? "You accepted the ad." : "You declined the ad.");
        o.add("ads", a);
        return o;
    }

    /**
     * POST inbox_list: user_id, token, language, inbox_type (0 all, 1 buying, 2 selling). One row
     * per accepted ad between the user and another user (either side), newest first; the row's
     * user is the other party and its ad_type is 1 when the other party buys.
     */
    private Object inboxList(Request r) {
        Accounts.Account user = server.accounts.requireUser(r);
        String inboxType = r.text("inbox_type");
        List<Notification> accepted = new ArrayList<>();
        for (Notification n : notifications.values()) {
            if (n.status == 1 && (n.user == user || n.ad.owner == user)) {
                accepted.add(n);
            }
        }
        accepted.sort(Comparator.comparing((Notification n) -> n.answered).thenComparing(n -> n.id).reversed());
        JsonArray list = new JsonArray();
        for (Notification n : accepted) {
            Accounts.Account other = n.user == user ? n.ad.owner : n.user;
            boolean otherBuys = n.user == user ? "1".equals(n.ad.adType) : "2".equals(n.ad.adType);
            if (inboxType.equals("1") && otherBuys || inboxType.equals("2") && !otherBuys) {
                continue;
            }
            JsonObject o = row(n, telugu(r));
            o.addProperty("user_id", other.id);
            o.addProperty("user_name", other.name);
            o.addProperty("profile_image", other.profileImage);
            o.addProperty("ad_type", otherBuys ? 1 : 2);
            o.addProperty("created_date", n.answered.format(LISTED));
            list.add(o);
        }
        JsonObject o = StubServer.envelope(200, "Inbox.");
        o.add("inbox_conversation", list);
        return o;
    }

    // ---- internals ----

    /** The fields that post_ad and update_ad share; on update, absent ones keep their value. */
    private void apply(Ad ad, Request r) {
        boolean posting = ad.values == null;
        String values = r.field("values");
        if (values != null || posting) {
            try {
                ad.values = JsonParser.parseString(values == null ? "" : values).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new StubServer.Refusal(400, "Invalid ad values.");
            }
        }
        String adType = r.field("ad_type");
        if (adType != null || posting) {
            if (typeName(adType, false).isEmpty()) {
                throw new StubServer.Refusal(400, "Please choose whether you buy or sell.");
            }
            ad.adType = adType.trim();
        }
        if (r.field("address") != null || posting) {
            if (r.text("address").isEmpty()) {
                throw new StubServer.Refusal(400, "Please choose the location.");
            }
            ad.address = r.text("address");
        }
        if (r.field("latitude") != null || posting) {
            ad.latitude = String.valueOf(decimal(r.text("latitude"), "Please choose the location."));
        }
        if (r.field("longitude") != null || posting) {
            ad.longitude = String.valueOf(decimal(r.text("longitude"), "Please choose the location."));
        }
        ad.description = keep(r, "description", ad.description);
        ad.date = keep(r, "date", ad.date);
        ad.plantProblemId = keep(r, "plant_problem_id", ad.plantProblemId);
        ad.fertilizerCompanyId = keep(r, "fertilizer_company_id", ad.fertilizerCompanyId);
        ad.fertilizerProductId = keep(r, "fertilizer_product_id", ad.fertilizerProductId);
        ad.fertilizerProductName = keep(r, "fertilizer_product_name", ad.fertilizerProductName);
        ad.othersId = keep(r, "others_id", ad.othersId);
        ad.othersPesticideName = keep(r, "others_pesticide_name", ad.othersPesticideName);
        ad.othersCompanyName = keep(r, "others_company_name", ad.othersCompanyName);
        ad.othersProductName = keep(r, "others_product_name", ad.othersProductName);
    }

    private static String keep(Request r, String key, String old) {
        return r.field(key) != null ? r.text(key) : old == null ? "" : old;
    }

    /** The keys my_ads and notification_list rows share. */
    private JsonObject summary(Ad ad, boolean telugu, String separator) {
        String[] sub = subCategoryNames(ad);
        String[] title = title(ad.categoryId);
        JsonObject category = server.catalogue.category(ad.categoryId);
        JsonObject o = new JsonObject();
        o.addProperty("sub_category_name", title[0] + separator + sub[0]);
        o.addProperty("sub_category_name_telugu", title[1] + separator + sub[1]);
        o.addProperty("quantity_type_name", unit(ad));
        o.addProperty("created_date", ad.created.format(LISTED));
        o.addProperty("address", ad.address);
        o.addProperty("total_unit", totalUnit(ad));
        o.addProperty("total_price", totalPrice(ad));
        o.addProperty("actionType", typeName(ad.adType, telugu));
        o.addProperty("varityName", varietyName(ad));
        o.addProperty("category_icon", server.fileUrl(category.get("category_image").getAsString()));
        o.addProperty("cattleSubCategoryType", formType(ad));
        return o;
    }

    /** A notification_list row (NotificationList's keys) of the notification's ad. */
    private JsonObject row(Notification n, boolean telugu) {
        Ad ad = n.ad;
        JsonObject o = summary(ad, telugu, ", ");
        o.add("category_name_telugu", o.remove("sub_category_name_telugu"));
        o.addProperty("notification_id", n.id);
        o.addProperty("ad_id", ad.id);
        o.addProperty("message", ad.owner.name + ": " + subCategoryNames(ad)[telugu ? 1 : 0]);
        o.addProperty("read_status", n.status);
        o.addProperty("ad_type", number(ad.adType));
        o.addProperty("user_id", ad.owner.id);
        o.addProperty("user_name", ad.owner.name);
        o.addProperty("profile_image", ad.owner.profileImage);
        o.addProperty("category_id", Integer.valueOf(ad.categoryId));
        o.addProperty("updated_date", ad.reposted == null ? "" : ad.reposted.format(LISTED));
        return o;
    }

    private Notification notificationFor(Ad ad, Accounts.Account user) {
        for (Notification n : ad.notifications) {
            if (n.user == user) {
                return n;
            }
        }
        Notification n = new Notification(nextNotificationId++, ad, user);
        notifications.put(n.id, n);
        ad.notifications.add(n);
        return n;
    }

    private List<Ad> newestFirst() {
        List<Ad> list = new ArrayList<>();
        for (Ad ad : ads.values()) {
            if (!ad.deleted) {
                list.add(ad);
            }
        }
        list.sort(Comparator.comparing(Ad::posted).thenComparing(ad -> ad.id).reversed());
        return list;
    }

    private Ad liveAd(String id) {
        Ad ad = ads.get((int) number(id));
        if (ad == null || ad.deleted) {
            throw new StubServer.Refusal(400, "Ad not found.");
        }
        return ad;
    }

    private Ad ownAd(Accounts.Account user, String id) {
        Ad ad = liveAd(id);
        if (ad.owner != user) {
            throw new StubServer.Refusal(400, "Ad not found.");
        }
        return ad;
    }

    /** {English, Telugu} name of the ad's sub-category; the posted name when it is not in the catalogue. */
    private String[] subCategoryNames(Ad ad) {
        JsonObject sub = server.catalogue.subCategory(ad.subCategoryId);
        if (sub == null) {
            return new String[]{ad.categoryName, ad.categoryName};
        }
        return new String[]{sub.get("english_name").getAsString(), sub.get("telugu_name").getAsString()};
    }

    private String formType(Ad ad) {
        JsonObject sub = server.catalogue.subCategory(ad.subCategoryId);
        return sub == null ? "0" : sub.get("form_type").getAsString();
    }

    private String[] title(String categoryId) {
        String[] title = TITLES.get(categoryId);
        if (title != null) {
            return title;
        }
        JsonObject c = server.catalogue.category(categoryId);
        return new String[]{c.get("english_name").getAsString(), c.get("telugu_name").getAsString()};
    }

    /** Lower-case English and Telugu names of a category, for the category filter typed as text. */
    private static String nameOf(JsonObject category) {
        return "|" + category.get("english_name").getAsString().toLowerCase(Locale.ROOT) + "|"
                + category.get("telugu_name").getAsString() + "|";
    }

    /** The name of ad type "1" or "2" from types.json, or "" for any other value. */
    private String typeName(String adType, boolean telugu) {
        for (JsonElement e : types) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(adType == null ? "" : adType.trim())) {
                return t.get(telugu ? "telugu_name" : "english_name").getAsString();
            }
        }
        return "";
    }

    private static String varietyName(Ad ad) {
        return ad.otherVarieties.isEmpty() ? ad.pickVariety : ad.otherVarieties;
    }

    /** The first quantity among the values (update_ad sends no total_quantity), else total_quantity. */
    private static String quantity(Ad ad) {
        for (String key : QUANTITY_KEYS) {
            if (isNumber(text(ad.values, key))) {
                return text(ad.values, key).trim();
            }
        }
        for (String key : ad.values.keySet()) {
            if (key.toLowerCase(Locale.ROOT).startsWith("available_or_require_") && isNumber(text(ad.values, key))) {
                return text(ad.values, key).trim();
            }
        }
        return isNumber(ad.totalQuantity) ? ad.totalQuantity : "0";
    }

    private static String unit(Ad ad) {
        for (String key : UNIT_KEYS) {
            String unit = text(ad.values, key);
            if (unit != null && !unit.trim().isEmpty()) {
                return unit.trim();
            }
        }
        return "";
    }

    /** "<quantity> <unit>" ("Nos" when the form has no unit): the rows split it at the space. */
    private static String totalUnit(Ad ad) {
        return quantity(ad) + " " + (unit(ad).isEmpty() ? "Nos" : unit(ad));
    }

    private static String totalPrice(Ad ad) {
        for (String key : PRICE_KEYS) {
            String price = text(ad.values, key);
            if (price != null && !price.trim().isEmpty()) {
                return price.trim();
            }
        }
        return "0";
    }

    private static String randomId(Ad ad) {
        return String.format(Locale.ENGLISH, "NG%06d", ad.id);
    }

    private static int accepted(Ad ad) {
        int count = 0;
        for (Notification n : ad.notifications) {
            if (n.status == 1) {
                count++;
            }
        }
        return count;
    }

    /** Answered (accepted or declined) out of shown, in whole %. */
    private static int responseRate(Ad ad) {
        int answered = 0;
        for (Notification n : ad.notifications) {
            if (n.status != 0) {
                answered++;
            }
        }
        return ad.notifications.isEmpty() ? 0 : Math.round(100f * answered / ad.notifications.size());
    }

    /** Kilometres between the user's stored location and the ad's (haversine), or null if either is unknown. */
    private static Double distance(Accounts.Account user, Ad ad) {
        if (!isNumber(user.latitude) || !isNumber(user.longtitude)) {
            return null;
        }
        double lat1 = Math.toRadians(Double.parseDouble(user.latitude));
        double lat2 = Math.toRadians(Double.parseDouble(ad.latitude));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(ad.longitude) - Double.parseDouble(user.longtitude));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean telugu(Request r) {
        return "2".equals(r.text("language"));
    }

    private static String text(JsonObject values, String key) {
        JsonElement e = values.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double decimal(String s, String refusal) {
        if (!isNumber(s)) {
            throw new StubServer.Refusal(400, refusal);
        }
        return Double.parseDouble(s.trim());
    }

    /** An id sent as text, as a number; 0 when it is not one. */
    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
