// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// information pages and posts — cms pages, FAQ, contact and volunteer posts.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cms pages ("terms-of-service", "about-us") and the FAQ come from data/cms.json and
 * data/faq.json in English (language "1") and Telugu ("2"); another language id gets English.
 * postcontactus stores contact posts (contact_type "1") and volunteer posts ("2"); volunteer
 * posts are refused while the setting volunteersEnabled (read by GET volunteers) is off.
 */
class Info {

    private final JsonObject cms;
    private final JsonObject faq;
    private final List<Map<String, String>> posts = new ArrayList<>();
    private boolean volunteersEnabled = true;

    Info(StubServer server) {
        cms = StubServer.loadJson("cms.json").getAsJsonObject();
        faq = StubServer.loadJson("faq.json").getAsJsonObject();
        server.handle("api/cms", this::cms);
        server.handle("api/faq", this::faq);
        server.handle("api/postcontactus", this::postContactUs);
        server.handle("api/volunteers", this::volunteers);
    }

    void setVolunteersEnabled(boolean enabled) {
        volunteersEnabled = enabled;
    }

    List<Map<String, String>> contactPosts() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> post : posts) {
            copy.add(new LinkedHashMap<>(post));
        }
        return copy;
    }

    /** "2" (Telugu) or "1" (English, also for anything else). */
    private static String language(Request r) {
        return "2".equals(r.text("language")) ? "2" : "1";
    }

    /** POST cms: language, url_index. */
    private Object cms(Request r) {
        String index = r.text("url_index");
        if (!cms.has(index)) {
            throw new StubServer.Refusal(400, "Page not found.");
        }
        JsonObject page = cms.getAsJsonObject(index).getAsJsonObject(language(r));
        JsonObject entry = new JsonObject();
        entry.add("content", page.get("content"));
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject o = StubServer.envelope(200, page.get("title").getAsString());
        o.add("data", data);
        return o;
    }

    /** POST faq: language. */
    private Object faq(Request r) {
        JsonObject faqData = new JsonObject();
        faqData.add("faqs", faq.getAsJsonArray(language(r)).deepCopy());
        JsonObject o = StubServer.envelope(200, "FAQ.");
        o.add("faq_data", faqData);
        return o;
    }

    /**
     * POST postcontactus: name, message, contact_type, email, language; a volunteer post adds
     * mobile, address, latitude, longitude.
     */
    private Object postContactUs(Request r) {
        String type = r.text("contact_type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new StubServer.Refusal(400, "Unknown contact type.");
        }
        if (r.text("name").isEmpty()) {
            throw new StubServer.Refusal(400, "Please enter your name.");
        }
        if (r.text("message").isEmpty()) {
            throw new StubServer.Refusal(400, "Please enter a message.");
        }
        String email = r.text("email");
        if (type.equals("1") && email.isEmpty()) {
            throw new StubServer.Refusal(400, "Please enter your email.");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.Refusal(400, "Please enter a valid email.");
        }
        if (type.equals("2")) {
            if (!volunteersEnabled) {
                throw new StubServer.Refusal(400, "Volunteer registration is closed now.");
            }
            if (!r.text("mobile").matches("[0-9]{10}")) {
                throw new StubServer.Refusal(400, "Please enter a valid 10-digit mobile number.");
            }
            // The place is the coordinates (from the device or a picked place); the address text
            // may be empty when the device could not name the place.
            if (!isCoordinate(r.text("latitude"), 90) || !isCoordinate(r.text("longitude"), 180)) {
                throw new StubServer.Refusal(400, "Please enter a valid address.");
            }
        }
        Map<String, String> post = new LinkedHashMap<>();
        post.put("id", String.valueOf(posts.size() + 1));
        for (String key : new String[]{"contact_type", "name", "message", "email", "mobile", "address",
                "latitude", "longitude", "language"}) {
            if (r.field(key) != null) {
                post.put(key, r.text(key));
            }
        }
        posts.add(post);
        StubServer.log((type.equals("1") ? "contact" : "volunteer") + " post " + post);
        return StubServer.envelope(200, type.equals("1")
                ? "Thank you for contacting us. We will get back to you soon."
                : "Thank you for volunteering. We will contact you soon.");
    }

    private static boolean isCoordinate(String text, double limit) {
        try {
            return Math.abs(Double.parseDouble(text)) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** GET volunteers. */
    private Object volunteers(Request r) {
        JsonObject o = StubServer.envelope(200, volunteersEnabled ? "Volunteering is open." : "Volunteering is closed.");
        o.addProperty("enable", volunteersEnabled ? "1" : "0");
        return o;
    }
}
