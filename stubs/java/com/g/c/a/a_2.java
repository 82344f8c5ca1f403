// Stands in for the mtop network SDK's request listener (called as com.g.c.a.a_2): failure, success
// (with the reply's output object), system failure.
package com.g.c.a;

import mtopsdk.d.c.g;

public interface a_2 {
    void a(int requestId, g response, Object data);

    void a(int requestId, g response, mtopsdk.d.c.a_2 outDo, Object data);

    void b(int requestId, g response, Object data);
}
