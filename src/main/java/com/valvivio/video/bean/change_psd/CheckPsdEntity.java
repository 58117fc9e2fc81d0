/*
 * Serializable holder for one boolean flag, init, read and written through a getter and setter; it
 * is false until set.
 */
package com.valvivio.video.bean.change_psd;

import java.io.Serializable;

public class CheckPsdEntity implements Serializable {
    private static final long serialVersionUID = -781673862953201307L;
    private boolean init;

    public boolean getInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
