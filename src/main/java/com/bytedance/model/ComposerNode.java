/*
 * One effect node with an id, a name, a key and a strength. Equality and hash use only nodeId, so
 * two nodes with the same id but different names, keys or strengths are the same entry in any set
 * or map.
 */
package com.bytedance.model;

public class ComposerNode {

    public int nodeId;
    public String nodeName;
    public String key;
    public float value;

    public ComposerNode(int id) {
        // Used with -1 for reset buttons. The name and key are null and the strength is 0.
        this(id, null, null, 0);
    }

    public ComposerNode(int nodeId, String nodeName, String key, float value) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ComposerNode && ((ComposerNode) obj).nodeId == nodeId;
    }

    @Override
    public int hashCode() {
        return nodeId;
    }

    @Override
    public String toString() {
        return "ComposerNode{" +
                "id=" + nodeId +
                ", node='" + nodeName + '\'' +
                ", key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
