package io.realm;

/**
 * Proxy interface of HighlightData: the accessors its proxy reads an object through.
 */
public interface com_freeit_java_models_course_HighlightDataRealmProxyInterface {
    String realmGet$keyTitle();

    String realmGet$highlightType();

    String realmGet$image();

    String realmGet$data();

    String realmGet$url();
}
