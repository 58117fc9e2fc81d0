// Stand-in for the QQ SDK's in-memory store (com.tencent.open.utils.TemporaryStorage).
package com.tencent.open.utils;

import java.util.HashMap;
import java.util.Map;

public class TemporaryStorage {
    private static final Map<String, Object> store = new HashMap<>();

    public static synchronized Object set(String key, Object value) { return store.put(key, value); }

    public static synchronized Object remove(String key) { return store.remove(key); }
}
