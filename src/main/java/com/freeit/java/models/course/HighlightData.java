/*
 * Stores a highlight's key title, type, image, data and url strings as a Realm model, and each
 * realmGet$ and realmSet$ pair reads or writes one field directly. Only the getters belong to the
 * proxy interface, so code typed by that interface can read a highlight but not change it.
 */
package com.freeit.java.models.course;

import io.realm.RealmModel;
import io.realm.com_freeit_java_models_course_HighlightDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A highlight of a question, kept by Realm; its proxy overrides the accessors.
 */
public class HighlightData implements RealmModel, com_freeit_java_models_course_HighlightDataRealmProxyInterface {
    /**
     * Only the accessors below touch these fields; each starts null.
     */
    private String keyTitle;
    private String highlightType;
    private String image;
    private String data;
    private String url;

    public HighlightData() {
        // A proxy takes its realm, row and column info here, before its own constructor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters override the interface methods, while the setters are declared by this class
     * alone.
     */
    @Override
    public String realmGet$keyTitle() {
        return keyTitle;
    }

    /**
     * Stores the value as given, with no trimming or null check.
     */
    public void realmSet$keyTitle(String keyTitle) {
        this.keyTitle = keyTitle;
    }

    @Override
    public String realmGet$highlightType() {
        return highlightType;
    }

    public void realmSet$highlightType(String highlightType) {
        this.highlightType = highlightType;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
