// Stand-in for the colour-picker library's (com.flask.colorpicker, not served here) "colour tapped" listener.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
