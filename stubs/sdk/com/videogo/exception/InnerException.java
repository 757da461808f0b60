// Stand-in for the device and video SDK (com.videogo): the checked error of its inner helpers
// (saving captures); the callers only catch it.
package com.videogo.exception;

public class InnerException extends Exception {

    public InnerException(String message) {
        super(message);
    }

    public InnerException(String message, Throwable cause) {
        super(message, cause);
    }
}
