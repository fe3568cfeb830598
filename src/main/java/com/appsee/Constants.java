package com.appsee;

public final class Constants {

    private Constants() {
    }
}
