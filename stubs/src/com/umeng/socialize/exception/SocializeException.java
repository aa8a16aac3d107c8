package com.umeng.socialize.exception;

/** Stand-in for the social SDK's error type. */
public class SocializeException extends Exception {
    public SocializeException(String message) {
        super(message);
    }
}
