/*
 * Process-wide holder for the url of the image to show large, created on the first getInstance
 * call; imageUrl stays null until set.
 */
package module.base;

public class Session {

    private static Session instance;
    private String imageUrl;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
