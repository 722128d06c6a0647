/*
 * One element of the "data" array in a blog reply: Gson fills the id, title, content, image and
 * blog link, all as Strings, from the keys named in @SerializedName. Nothing is parsed or checked
 * here, and an absent key leaves its field null.
 */
package com.app.naagali.ModelClass.marketupdatemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog post.
 */
public class Data {

    /**
     * A String, since it travels as a String extra.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("blog_link")
    @Expose
    private String blogLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getBlogLink() {
        return blogLink;
    }
}
