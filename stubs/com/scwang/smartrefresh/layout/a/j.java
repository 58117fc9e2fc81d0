// Stand-in for SmartRefreshLayout 1.x RefreshLayout (com.scwang.smartrefresh.layout, obfuscated name a.j).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.c.e;

public interface j {

    /** Primary (background) colours of the header, as colour resource ids. */
    void c(int... colorIds);

    /** Enables pulling down to refresh. */
    void i(boolean enabled);

    /** Enables loading more. */
    void j(boolean enabled);

    /** Loads more by itself once the content is scrolled to its end. */
    void k(boolean enabled);

    /** Sets the refresh-and-load-more listener. */
    void b(e listener);

    /** Ends loading more. */
    void j();

    /** Ends refreshing. */
    void k();
}
