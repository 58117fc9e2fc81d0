package com.valvivio.video.chat_new.object.entity;

import com.valvivio.video.bean.chat.PrivateLetter;
import java.util.List;

public class PrivateLetterResultEntity {
    private RetinfoEntity retinfo;

    public RetinfoEntity getRetinfo() {
        return retinfo;
    }

    public static class RetinfoEntity {
        private List<PrivateLetter> messages;

        public List<PrivateLetter> getMessages() {
            return messages;
        }
    }
}
