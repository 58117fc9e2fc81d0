package com.bribetix.library.video.opengles;

public class ExternalVideoSourceRenderer {
}
