// Stand-in for org.adw's DiscreteSeekBar (not served here): a plain SeekBar that reports to an OnProgressChangeListener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        // This stub passes the attributes only to SeekBar, so the library's own dsb_min, dsb_max
        // and dsb_value attributes, which the real DiscreteSeekBar reads, are ignored.
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new Forwarder(listener));
    }

    /** Passes the SeekBar's own events on to the OnProgressChangeListener. */
    private static class Forwarder implements OnSeekBarChangeListener {
        private final OnProgressChangeListener listener;

        Forwarder(OnProgressChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            listener.onProgressChanged((DiscreteSeekBar) seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            listener.onStartTrackingTouch((DiscreteSeekBar) seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            listener.onStopTrackingTouch((DiscreteSeekBar) seekBar);
        }
    }
}
