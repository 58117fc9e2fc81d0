package com.valvivio.video.bean.guard;

import java.util.List;

public class GuardManager {
    public List<GuardListEntityArray.GuardEntity> managers;
    public List<GuardListEntityArray.GuardEntity> superManagers;
}
