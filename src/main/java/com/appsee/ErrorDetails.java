package com.appsee;

public class ErrorDetails {
    public Integer code;
    public String message;
}
