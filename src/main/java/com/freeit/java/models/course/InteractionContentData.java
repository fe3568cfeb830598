package com.freeit.java.models.course;

import f.b.a2.m_2;
import f.b.c0;
import f.b.d0;

/**
 * One item of a quiz, kept by Realm; its proxy overrides the accessors.
 */
public class InteractionContentData implements d0 {
    private String uriKey;
    private String type;
    private String questionText;
    private String content;
    private String contentType;
    private String fibType;
    private String optionType;
    private c0<String> tapOption;
    private c0<Integer> answerList;
    private String correctExplanation;
    private String incorrectExplanation;
    private String answerText;
    private c0<QuestionData> questionData;
    private c0<String> option;
    private c0<String> answerPairs;
    private c0<Integer> multiAnswer;
    private Integer answerIndex;
    private c0<String> lhs;
    private c0<String> rhs;
    private c0<QuestionData> componentData;
    private Integer passingScore;
    private Integer eachQuestionScore;
    private String code;
    private String output;

    public InteractionContentData() {
        // A proxy takes its realm, row and column info here, before its own constructor runs.
        if (this instanceof m_2) {
            ((m_2) this).b();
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

    public c0<String> realmGet$tapOption() {
        return tapOption;
    }

    public void realmSet$tapOption(c0<String> tapOption) {
        this.tapOption = tapOption;
    }

    public c0<Integer> realmGet$answerList() {
        return answerList;
    }

    public void realmSet$answerList(c0<Integer> answerList) {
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

    public c0<QuestionData> realmGet$questionData() {
        return questionData;
    }

    public void realmSet$questionData(c0<QuestionData> questionData) {
        this.questionData = questionData;
    }

    public c0<String> realmGet$option() {
        return option;
    }

    public void realmSet$option(c0<String> option) {
        this.option = option;
    }

    public c0<String> realmGet$answerPairs() {
        return answerPairs;
    }

    public void realmSet$answerPairs(c0<String> answerPairs) {
        this.answerPairs = answerPairs;
    }

    public c0<Integer> realmGet$multiAnswer() {
        return multiAnswer;
    }

    public void realmSet$multiAnswer(c0<Integer> multiAnswer) {
        this.multiAnswer = multiAnswer;
    }

    public Integer realmGet$answerIndex() {
        return answerIndex;
    }

    public void realmSet$answerIndex(Integer answerIndex) {
        this.answerIndex = answerIndex;
    }

    public c0<String> realmGet$lhs() {
        return lhs;
    }

    public void realmSet$lhs(c0<String> lhs) {
        this.lhs = lhs;
    }

    public c0<String> realmGet$rhs() {
        return rhs;
    }

    public void realmSet$rhs(c0<String> rhs) {
        this.rhs = rhs;
    }

    public c0<QuestionData> realmGet$componentData() {
        return componentData;
    }

    public void realmSet$componentData(c0<QuestionData> componentData) {
        this.componentData = componentData;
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
