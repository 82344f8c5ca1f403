// Stands in for the tab-filter item of the expandtab library (called as com.warmtel.expandtab.a_2);
// the code only declares lists of it.
package com.warmtel.expandtab;

public class a_2 {
}
