// Stands in for the mtop network SDK's response (called as mtopsdk.d.c.g).
package mtopsdk.d.c;

public class g {
}
