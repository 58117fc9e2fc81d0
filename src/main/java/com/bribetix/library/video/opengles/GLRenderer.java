package com.bribetix.library.video.opengles;

public abstract class GLRenderer {
}
