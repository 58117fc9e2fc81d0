package com.valvivio.video.bean.serverparam;

public class CertificationEntity {
    public int id;
    public String name;
}
