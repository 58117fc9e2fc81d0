package com.valvivio.video.bean.login;

public class AliAuthEntity {
}
