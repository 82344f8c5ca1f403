// Stands in for the mtop network SDK's request listener (called as com.g.c.a.a_2).
package com.g.c.a;

import mtopsdk.d.c.g;

public interface a_2 {
    void a(int requestId, g response, Object data);

    void a(int requestId, g response, mtopsdk.d.c.a_2 error, Object data);

    void b(int requestId, g response, Object data);
}
