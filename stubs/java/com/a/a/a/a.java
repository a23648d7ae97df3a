// Stand-in for the colour-picker library's OK-button listener, under the name its callers use (com.a.a.a.a).
package com.a.a.a;

import android.content.DialogInterface;

public interface a {
    void a(DialogInterface dialog, int color, Integer[] colors);
}
