/*
 * Final class with no members, so it declares no constants.
 */
package com.brivatix.network.constant;

public final class NetworkConstants {

}
