// Stand-in for Meiqia's message-list callback (com.meiqia.core.c.j): a(code, message) on failure, a(list) on success.
package com.meiqia.core.c;

import com.meiqia.core.b.f;

import java.util.List;

public interface j {
    void a(int code, String message);

    void a(List<f> messages);
}
