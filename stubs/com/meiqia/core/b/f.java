// Stand-in for Meiqia's message model (com.meiqia.core.b.f, MQMessage in the SDK).
package com.meiqia.core.b;

public class f {
}
