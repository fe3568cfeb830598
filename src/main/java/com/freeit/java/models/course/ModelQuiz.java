/*
 * Holds a quiz as a Realm model: identifying strings, a boxed language id, scoring settings,
 * progress counters and the ordered list of InteractionContentData items. Each accessor pair reads
 * or writes one field directly, and every field starts null.
 */
package com.freeit.java.models.course;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * A quiz of a course, kept by Realm under its uriKey; its proxy overrides the accessors.
 */
public class ModelQuiz implements RealmModel {
    private String uriKey;
    private String tag;
    /**
     * The Integer fields are boxed, so their getters return null when nothing was set.
     */
    private Integer languageId;
    private String iconName;
    /**
     * Separate from the fields of the same name on each item; nothing here copies one to the
     * other.
     */
    private Integer passingScore;
    private Integer eachQuestionScore;
    /**
     * The items, in list order; the getter returns this list itself, so changes through it change
     * the quiz.
     */
    private RealmList<InteractionContentData> psQuizContentData;
    /**
     * Stored as given; nothing here checks score against passingScore, or totalQuestion against
     * the number of items.
     */
    private Integer quizStatus;
    private Integer totalQuestion;
    private Integer score;

    public ModelQuiz() {
        // A proxy takes its realm, row and column info here, before its own constructor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$uriKey() {
        return uriKey;
    }

    public void realmSet$uriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public Integer realmGet$languageId() {
        return languageId;
    }

    public void realmSet$languageId(Integer languageId) {
        this.languageId = languageId;
    }

    public String realmGet$iconName() {
        return iconName;
    }

    public void realmSet$iconName(String iconName) {
        this.iconName = iconName;
    }

    public Integer realmGet$passingScore() {
        return passingScore;
    }

    public void realmSet$passingScore(Integer passingScore) {
        this.passingScore = passingScore;
    }

    public Integer realmGet$eachQuestionScore() {
        return eachQuestionScore;
    }

    public void realmSet$eachQuestionScore(Integer eachQuestionScore) {
        this.eachQuestionScore = eachQuestionScore;
    }

    public RealmList<InteractionContentData> realmGet$psQuizContentData() {
        return psQuizContentData;
    }

    public void realmSet$psQuizContentData(RealmList<InteractionContentData> psQuizContentData) {
        this.psQuizContentData = psQuizContentData;
    }

    public Integer realmGet$quizStatus() {
        return quizStatus;
    }

    public void realmSet$quizStatus(Integer quizStatus) {
        this.quizStatus = quizStatus;
    }

    public Integer realmGet$totalQuestion() {
        return totalQuestion;
    }

    public void realmSet$totalQuestion(Integer totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public Integer realmGet$score() {
        return score;
    }

    public void realmSet$score(Integer score) {
        this.score = score;
    }
}
