package com.valvivio.video.bean.solo;

import com.valvivio.video.chat_new.base.BaseEntity;

public class UserCertificationResult extends BaseEntity {
    private UserCertificationResult.ResultEntity retinfo;

    public UserCertificationResult.ResultEntity getRetinfo() {
        return retinfo;
    }

    public static class ResultEntity {
        private boolean is_cert;

        public boolean isIs_cert() {
            return is_cert;
        }
    }
}
