package com.valvivio.video.bean.task;

public class TaskEtity {
}
