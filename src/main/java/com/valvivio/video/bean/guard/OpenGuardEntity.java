/*
 * Wraps a list of opened guards. Each is an OpenGuard with a type code, an expiry kept as text, an
 * open status and a list of privilege codes.
 */
package com.valvivio.video.bean.guard;

import java.util.List;

public class OpenGuardEntity {

    private List<OpenGuard> opened_guardian;

    public List<OpenGuard> getOpened_guardian() {
        return opened_guardian;
    }

    public void setOpened_guardian(List<OpenGuard> opened_guardian) {
        this.opened_guardian = opened_guardian;
    }

    /**
     * An inner class that is not static, so creating one needs an enclosing OpenGuardEntity
     * instance.
     */
    public class OpenGuard{
        private int guardian_type;
        private String expired_time;
        private int open_status;
        /**
         * This list and opened_guardian stay null until set, and their getters return the stored
         * list itself.
         */
        private List<Integer> privilege;
        public int getGuardian_type() {
            return guardian_type;
        }
        public void setGuardian_type(int guardian_type) {
            this.guardian_type = guardian_type;
        }
        public String getExpired_time() {
            return expired_time;
        }
        public void setExpired_time(String expired_time) {
            this.expired_time = expired_time;
        }
        public int getOpen_status() {
            return open_status;
        }
        public void setOpen_status(int open_status) {
            this.open_status = open_status;
        }

        public List<Integer> getPrivilege() {
            return privilege;
        }
        public void setPrivilege(List<Integer> privilege) {
            this.privilege = privilege;
        }
    }
}
