// Stands in for the mtop network SDK's error (called as mtopsdk.d.c.a_2).
package mtopsdk.d.c;

public class a_2 {
}
