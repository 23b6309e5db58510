/*
 * Holds one entry's thumbnail url, read by the gallery adapter when binding.
 */
package com.quatenia;

public class Image {
    private String small;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
