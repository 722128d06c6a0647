/*
 * Describes one category as the server sends it: an id, names in two languages and two image
 * paths. Two client-side fields, isChecked and selected, carry selection state alongside the
 * parsed data.
 */
package com.app.naagali.ModelClass.CategoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("english_name")
    @Expose
    private String englishName;
    @SerializedName("telugu_name")
    @Expose
    private String teluguName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("white_image")
    @Expose
    private String whiteImage;

    public boolean isChecked;

    public int selected;



    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getTeluguName() {
        return teluguName;
    }

    public void setTeluguName(String teluguName) {
        this.teluguName = teluguName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getWhiteImage() {
        return whiteImage;
    }

    public void setWhiteImage(String whiteImage) {
        this.whiteImage = whiteImage;
    }


    /**
     * Shares its name with the public field isChecked, which Java allows because methods and
     * fields live in separate namespaces.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
