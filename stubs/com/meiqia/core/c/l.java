// Stand-in for Meiqia's init callback (com.meiqia.core.c.l): a(clientId) on success, a(code, message) on failure.
package com.meiqia.core.c;

public interface l {
    void a(String clientId);

    void a(int code, String message);
}
