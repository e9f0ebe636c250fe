package com.renbera.s20wallpapers;

/**
 * One wallpaper of the feed: the URL of its image.
 */
public class Blog {

    private final String image;

    public Blog(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
