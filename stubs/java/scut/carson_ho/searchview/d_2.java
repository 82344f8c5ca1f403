// Stands in for Carson_Ho SearchView's bCallBack (called as scut.carson_ho.searchview.d_2).
package scut.carson_ho.searchview;

public interface d_2 {
    /** The back view was clicked. */
    void a();
}
