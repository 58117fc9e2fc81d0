/*
 * Sign-in state, sign cost, today's value and the per-day TaskSign entries, all in public fields.
 */
package com.valvivio.video.bean.userinfo;

import java.util.List;

public class SignEntity {

    public boolean signed;
    public int signCost;
    public int today;
    public List<TaskSign> taskOfSign;

    /**
     * The task list is printed through each TaskSign's own toString.
     */
    @Override
    public String toString() {
        return "SignEntity{" +
                "signed=" + signed +
                ", signCost=" + signCost +
                ", today=" + today +
                ", taskOfSign=" + taskOfSign +
                '}';
    }
}
