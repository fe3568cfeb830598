package io.realm;

/**
 * Proxy interface of ModelQuiz (its proxy implements it); nothing calls through it.
 */
public interface com_freeit_java_models_course_ModelQuizRealmProxyInterface {
}
