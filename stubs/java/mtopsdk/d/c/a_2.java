// Stands in for the mtop network SDK's output object of a successful reply (called as mtopsdk.d.c.a_2).
package mtopsdk.d.c;

public class a_2 {
}
