package com.freeit.java.models.course;

import f.b.a2.m_2;
import f.b.c0;
import f.b.d0;

/**
 * A question shown by a quiz item, kept by Realm; its proxy overrides the accessors.
 */
public class QuestionData implements d0 {
    private String infoText;
    private String questionType;
    private c0<HighlightData> highlightData;
    private String url;
    private String data;

    public QuestionData() {
        // A proxy takes its realm, row and column info here, before its own constructor runs.
        if (this instanceof m_2) {
            ((m_2) this).b();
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

    public c0<HighlightData> realmGet$highlightData() {
        return highlightData;
    }

    public void realmSet$highlightData(c0<HighlightData> highlightData) {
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
