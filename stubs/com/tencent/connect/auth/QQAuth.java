// Stand-in for the QQ SDK's auth holder (com.tencent.connect.auth.QQAuth); the app reaches its agent as field "a".
package com.tencent.connect.auth;

public class QQAuth {
    private final QQToken token;
    private final AuthAgent a;

    public QQAuth(QQToken token) {
        this.token = token;
        this.a = new AuthAgent(token);
    }

    public QQToken getQQToken() { return token; }
}
