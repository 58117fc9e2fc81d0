package com.chad.library.adapter.base.b;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class a {
    /**
     * item 布局资源文件id
     *
     * @return 返回资源id文件
     */
    @LayoutRes
    public abstract int c();

    @IdRes
    protected abstract int d();

    @IdRes
    protected abstract int e();

    @IdRes
    protected abstract int f();

    /**
     * Holds 1 to 4. The default 1 passes false for all three views, and any other value changes
     * nothing.
     */
    private int a = 1;

    public void a(int value) {
        this.a = value;
    }

    public int a() {
        return this.a;
    }

    private boolean b = false;

    /**
     * Always true when f() returns 0, whatever b holds.
     */
    public final boolean b() {
        if(f()==0)
            return true;

        return b;
    }

    public void a(BaseViewHolder helper) {
        // Values 2, 3 and 4 pass true only for the view from d(), e() or f() respectively, and
        // false for the rest.
        switch (a) {
            case 1:
                a(helper, false);
                b(helper, false);
                c(helper, false);
                break;
            case 2:
                a(helper, true);
                b(helper, false);
                c(helper, false);
                break;
            case 3:
                a(helper, false);
                b(helper, true);
                c(helper, false);
                break;
            case 4:
                a(helper, false);
                b(helper, false);
                c(helper, true);
                break;
            default:
                break;

        }
    }


    private void a(BaseViewHolder helper, boolean enabled) {
        helper.a(d(), enabled);
    }

    private void b(BaseViewHolder helper, boolean enabled) {
        helper.a(e(), enabled);
    }

    private void c(BaseViewHolder helper, boolean enabled) {
        // An id of 0 means there is no third view, so it is skipped.
        int viewId = f();
        if (viewId != 0) {
            helper.a(viewId, enabled);
        }
    }

}
