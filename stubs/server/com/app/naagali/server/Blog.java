// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the blog — market update (category 1) and farming (category 2) posts.
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Posts come from data/blog.json: id, category_id, title, content, image (a file under
 * data/files/, which the reply turns into a URL this server serves) and blog_link. They are in
 * English, the only language the app asks for ("1").
 */
class Blog {

    private final StubServer server;
    private final JsonArray posts;

    Blog(StubServer server) {
        this.server = server;
        posts = StubServer.loadJson("blog.json").getAsJsonArray();
        server.handle("api/blog", this::blog);
    }

    /** POST blog: category_id, id (one post, or "" for all of the category), language. */
    private Object blog(Request r) {
        String id = r.text("id");
        JsonArray data = new JsonArray();
        for (JsonElement e : posts) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("category_id").getAsString().equals(r.text("category_id"))
                    && (id.isEmpty() || post.get("id").getAsString().equals(id))) {
                JsonObject p = post.deepCopy();
                p.addProperty("image", server.fileUrl(post.get("image").getAsString()));
                data.add(p);
            }
        }
        if (data.size() == 0) {
            throw new StubServer.Refusal(400, "No posts found.");
        }
        JsonObject o = StubServer.envelope(200, "Posts.");
        o.add("data", data);
        return o;
    }
}
