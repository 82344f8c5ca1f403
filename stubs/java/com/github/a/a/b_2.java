// Stands in for FragmentBackHandler's handler interface (called as com.github.a.a.b_2): a fragment
// that may take the back press.
package com.github.a.a;

public interface b_2 {
    /** True when the fragment took the back press. */
    boolean g_();
}
