// Stand-in for FlycoDialog listener.OnBtnClickL.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
