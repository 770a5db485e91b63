/*
 * A plain holder for one share-list entry, which ShareAdapter reads when it fills a row. Its
 * fields can be set at construction or one by one through the setters.
 */
package app.model;

import android.graphics.drawable.Drawable;

/**
 * One row of a share list: an icon, a description and the package (or pseudo-id) it sends to.
 */
public class ShareItem {

    private Drawable icon;
    private String description;
    private String packageName;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public ShareItem() {
    }

    public ShareItem(Drawable icon, String description, String packageName) {
        this.icon = icon;
        this.description = description;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
