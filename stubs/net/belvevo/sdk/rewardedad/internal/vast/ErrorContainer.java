// Stand-in for part of the BELVEVO ad SDK: a VAST error, its code and message.
package net.belvevo.sdk.rewardedad.internal.vast;

public class ErrorContainer {
    public final Code code;
    public final String message;

    public ErrorContainer(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public enum Code {
        VAST_ERROR_GENERAL_LINEAR_ERROR
    }
}
