package com.bribetix.utils;

public class MyGLUtils {
}
