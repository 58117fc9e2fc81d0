package com.valvivio.video.bean.solo2;

public class SoloInfoEntity {
}
