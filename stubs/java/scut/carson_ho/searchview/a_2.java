// Stands in for Carson_Ho SearchView's ICallBack (called as scut.carson_ho.searchview.a_2).
package scut.carson_ho.searchview;

public interface a_2 {
    /** The search key was pressed with this text. */
    void a(String string);
}
