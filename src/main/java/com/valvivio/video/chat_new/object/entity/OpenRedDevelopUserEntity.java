package com.valvivio.video.chat_new.object.entity;

public class OpenRedDevelopUserEntity {
}
