// Stands in for the Ali sign-in SDK's sign-in service (called as com.ali.auth.third.b.b_2); the
// lookup com.ali.auth.third.a.a_2 never finds one here.
package com.ali.auth.third.b;

import com.ali.auth.third.a.b.c_2;
import com.ali.auth.third.a.h.e;

public interface b_2 {
    /** Starts sign-in. */
    void a(c_2 callback);

    /** Refreshes the session. */
    void b();

    /** The current session. */
    e a();
}
