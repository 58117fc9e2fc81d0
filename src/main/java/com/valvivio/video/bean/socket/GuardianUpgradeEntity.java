package com.valvivio.video.bean.socket;

import java.util.List;

public class GuardianUpgradeEntity {
    private String message;
    private List<String> privileges;

    public String getMessage() {
        return message;
    }

    public List<String> getPrivileges() {
        return privileges;
    }
}
