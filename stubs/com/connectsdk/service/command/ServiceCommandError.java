// Stands in for the TV and Connect SDK: a refused TV command. toString() gives
// "com.connectsdk.service.command.ServiceCommandError: <message>", which the app compares.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    private final int code;
    private final Object payload;

    public ServiceCommandError(int code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }
}
