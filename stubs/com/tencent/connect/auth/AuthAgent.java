// Stand-in for the QQ SDK's login agent (com.tencent.connect.auth.AuthAgent).
package com.tencent.connect.auth;

public class AuthAgent {
    private QQToken token;

    public AuthAgent(QQToken token) { this.token = token; }

    /** Drops what the agent holds. */
    public void releaseResource() { token = null; }
}
