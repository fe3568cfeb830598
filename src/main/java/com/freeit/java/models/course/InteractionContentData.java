/*
 * Holds one quiz item as a Realm model: text fields, lists of strings, integers or QuestionData,
 * and three boxed Integer settings. Each realmGet$ and realmSet$ pair reads or writes one field
 * with no check or conversion. The constructor sets no field, so every field starts null. Unlike
 * HighlightData, the class declares no proxy interface and its getters carry no @Override.
 */
package com.freeit.java.models.course;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * One item of a quiz, kept by Realm; its proxy overrides the accessors.
 */
public class InteractionContentData implements RealmModel {
    /**
     * No field has a default; a value appears only after its setter runs.
     */
    private String uriKey;
    private String type;
    private String questionText;
    private String content;
    private String contentType;
    private String fibType;
    private String optionType;
    /**
     * The RealmList fields start null, not empty, so readers must check them before iterating.
     */
    private RealmList<String> tapOption;
    /**
     * answerList and multiAnswer hold Integer elements, while answerIndex is a single value; all
     * three are set separately and nothing keeps them in agreement.
     */
    private RealmList<Integer> answerList;
    private String correctExplanation;
    private String incorrectExplanation;
    private String answerText;
    /**
     * questionData and componentData both hold QuestionData elements, each of which may carry its
     * own highlight list.
     */
    private RealmList<QuestionData> questionData;
    private RealmList<String> option;
    private RealmList<String> answerPairs;
    private RealmList<Integer> multiAnswer;
    /**
     * Boxed, so an unset index reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer answerIndex;
    /**
     * lhs and rhs are separate string lists; nothing here ties their lengths together.
     */
    private RealmList<String> lhs;
    private RealmList<String> rhs;
    private RealmList<QuestionData> componentData;
    /**
     * passingScore and eachQuestionScore also exist on ModelQuiz; the two pairs are independent
     * fields.
     */
    private Integer passingScore;
    private Integer eachQuestionScore;
    private String code;
    private String output;

    public InteractionContentData() {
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

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public String realmGet$questionText() {
        return questionText;
    }

    public void realmSet$questionText(String questionText) {
        this.questionText = questionText;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public String realmGet$contentType() {
        return contentType;
    }

    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    public String realmGet$fibType() {
        return fibType;
    }

    public void realmSet$fibType(String fibType) {
        this.fibType = fibType;
    }

    public String realmGet$optionType() {
        return optionType;
    }

    public void realmSet$optionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this item's
     * list.
     */
    public RealmList<String> realmGet$tapOption() {
        return tapOption;
    }

    /**
     * Keeps the caller's list as given, so a later change to that list shows here too.
     */
    public void realmSet$tapOption(RealmList<String> tapOption) {
        this.tapOption = tapOption;
    }

    public RealmList<Integer> realmGet$answerList() {
        return answerList;
    }

    public void realmSet$answerList(RealmList<Integer> answerList) {
        this.answerList = answerList;
    }

    public String realmGet$correctExplanation() {
        return correctExplanation;
    }

    public void realmSet$correctExplanation(String correctExplanation) {
        this.correctExplanation = correctExplanation;
    }

    public String realmGet$incorrectExplanation() {
        return incorrectExplanation;
    }

    public void realmSet$incorrectExplanation(String incorrectExplanation) {
        this.incorrectExplanation = incorrectExplanation;
    }

    public String realmGet$answerText() {
        return answerText;
    }

    public void realmSet$answerText(String answerText) {
        this.answerText = answerText;
    }

    /**
     * Null until set; otherwise the same list object the setter received.
     */
    public RealmList<QuestionData> realmGet$questionData() {
        return questionData;
    }

    public void realmSet$questionData(RealmList<QuestionData> questionData) {
        this.questionData = questionData;
    }

    public RealmList<String> realmGet$option() {
        return option;
    }

    public void realmSet$option(RealmList<String> option) {
        this.option = option;
    }

    public RealmList<String> realmGet$answerPairs() {
        return answerPairs;
    }

    public void realmSet$answerPairs(RealmList<String> answerPairs) {
        this.answerPairs = answerPairs;
    }

    public RealmList<Integer> realmGet$multiAnswer() {
        return multiAnswer;
    }

    public void realmSet$multiAnswer(RealmList<Integer> multiAnswer) {
        this.multiAnswer = multiAnswer;
    }

    /**
     * Returns null when no index was set.
     */
    public Integer realmGet$answerIndex() {
        return answerIndex;
    }

    public void realmSet$answerIndex(Integer answerIndex) {
        this.answerIndex = answerIndex;
    }

    public RealmList<String> realmGet$lhs() {
        return lhs;
    }

    public void realmSet$lhs(RealmList<String> lhs) {
        this.lhs = lhs;
    }

    public RealmList<String> realmGet$rhs() {
        return rhs;
    }

    public void realmSet$rhs(RealmList<String> rhs) {
        this.rhs = rhs;
    }

    public RealmList<QuestionData> realmGet$componentData() {
        return componentData;
    }

    public void realmSet$componentData(RealmList<QuestionData> componentData) {
        this.componentData = componentData;
    }

    /**
     * Null when unset, like every other boxed field here.
     */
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

    public String realmGet$code() {
        return code;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

    public String realmGet$output() {
        return output;
    }

    public void realmSet$output(String output) {
        this.output = output;
    }
}
