// Stand-in for the colour-picker library's "colour tapped" listener, under the name its callers use (com.a.a.g).
package com.a.a;

public interface g {
    void a(int color);
}
