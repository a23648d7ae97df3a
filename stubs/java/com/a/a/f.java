// Stand-in for the colour-picker library's wheel-type enum, under the name its callers use (com.a.a.f).
package com.a.a;

public enum f {
    FLOWER
}
