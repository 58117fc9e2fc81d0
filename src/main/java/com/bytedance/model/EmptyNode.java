/*
 * Declares no fields or methods and carries only its type.
 */
package com.bytedance.model;

public class EmptyNode {

}
