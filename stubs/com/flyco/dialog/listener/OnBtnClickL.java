// Stand-in for FlycoDialog listener.OnBtnClickL (also called com.flyco.dialog.a.a by the app).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
