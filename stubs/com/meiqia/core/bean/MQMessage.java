// Stand-in for Meiqia's message model (com.meiqia.core.bean.MQMessage).
package com.meiqia.core.bean;

public class MQMessage {
}
