package com.app.naagali.ModelClass;

/**
 * One tile of the home screen: its icon (a drawable resource id) and its title.
 */
public class HomePageModelData {

    private int image;
    private String name;

    public HomePageModelData(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
