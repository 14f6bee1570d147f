/*
 * Pairs a response code with its message; success means exactly response 0.
 */
package com.zalrovia.usbtethering.billing;

/**
 * Outcome of a billing operation: a billing response code, 0 meaning success, and its message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        // Any other code, such as the 1 IabHelper gives when nothing was bought, is a failure.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
