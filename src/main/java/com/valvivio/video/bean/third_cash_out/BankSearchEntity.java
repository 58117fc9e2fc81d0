/*
 * Carries a list of BankTypeEntity items that stays null until setList is called, returned without
 * copying.
 */
package com.valvivio.video.bean.third_cash_out;

import java.io.Serializable;
import java.util.List;

public class BankSearchEntity implements Serializable {
    /**
     * While this fixed id is left unchanged, field changes alone do not stop earlier serialized
     * instances from loading.
     */
    private static final long serialVersionUID = 4432285664144362281L;
    private List<BankTypeEntity> list;

    public List<BankTypeEntity> getList() {
        return list;
    }

    public void setList(List<BankTypeEntity> list) {
        this.list = list;
    }
}
