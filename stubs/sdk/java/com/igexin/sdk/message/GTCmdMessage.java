/* Stand-in for Getui's GTCmdMessage (push service, not rebuilt): the result of a command such as binding an alias. */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final String clientId;
    private final int action;

    public GTCmdMessage(String clientId, int action) {
        this.clientId = clientId;
        this.action = action;
    }

    public String getClientId() {
        return clientId;
    }

    public int getAction() {
        return action;
    }
}
