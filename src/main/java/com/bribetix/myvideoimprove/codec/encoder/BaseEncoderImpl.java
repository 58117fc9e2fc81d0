package com.bribetix.myvideoimprove.codec.encoder;

public abstract class BaseEncoderImpl {
}
