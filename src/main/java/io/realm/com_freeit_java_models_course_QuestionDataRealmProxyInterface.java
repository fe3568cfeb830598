package io.realm;

/**
 * Proxy interface of QuestionData (its proxy implements it); nothing calls through it.
 */
public interface com_freeit_java_models_course_QuestionDataRealmProxyInterface {
}
