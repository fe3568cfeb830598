package com.freeit.java.models.course;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * A question shown by a quiz item, kept by Realm; its proxy overrides the accessors.
 */
public class QuestionData implements RealmModel {
    private String infoText;
    private String questionType;
    private RealmList<HighlightData> highlightData;
    private String url;
    private String data;

    public QuestionData() {
        // A proxy takes its realm, row and column info here, before its own constructor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$infoText() {
        return infoText;
    }

    public void realmSet$infoText(String infoText) {
        this.infoText = infoText;
    }

    public String realmGet$questionType() {
        return questionType;
    }

    public void realmSet$questionType(String questionType) {
        this.questionType = questionType;
    }

    public RealmList<HighlightData> realmGet$highlightData() {
        return highlightData;
    }

    public void realmSet$highlightData(RealmList<HighlightData> highlightData) {
        this.highlightData = highlightData;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public String realmGet$data() {
        return data;
    }

    public void realmSet$data(String data) {
        this.data = data;
    }
}
