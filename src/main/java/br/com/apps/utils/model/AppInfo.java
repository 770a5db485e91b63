/*
 * An immutable record of the app's public details, filled once in the constructor and read through
 * the getters. Being Serializable with a fixed serialVersionUID lets it go into an Intent extra
 * and be read back as the same class.
 */
package br.com.apps.utils.model;

import java.io.Serializable;

/**
 * The app's own description as sharing shows it: names, store and publisher addresses. It travels
 * in Intent extras, so it is Serializable.
 */
public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String appName;
    private final String packageName;
    private final String publisherName;
    private final String publisherUrl;
    private final String appUrl;
    private final String appPlatformDescription;
    /**
     * BaseAppCompatActivity fills this from the by string resource.
     */
    private final String by;

    /**
     * Arguments are stored in the given order without checks, so nulls pass through to the
     * getters.
     */
    public AppInfo(String appName, String packageName, String publisherName, String publisherUrl,
                   String appUrl, String appPlatformDescription, String by) {
        this.appName = appName;
        this.packageName = packageName;
        this.publisherName = publisherName;
        this.publisherUrl = publisherUrl;
        this.appUrl = appUrl;
        this.appPlatformDescription = appPlatformDescription;
        this.by = by;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppPlatformDescription() {
        return appPlatformDescription;
    }

    public String getBy() {
        return by;
    }
}
