/*
 * Vertical layout that pairs a SeekBar with a ThumbTextView whose text is shifted to sit over the
 * thumb. The inner change listener forwards each event to the listener set through
 * setOnSeekBarChangeListener, and on progress changes it also repositions the text. A one-shot
 * layout listener places the text once the views have been measured.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Description : 带气泡的SeekBar
 */
public class ThumbTextSeekbar extends LinearLayout {

    public ThumbTextView thumbView;
    public SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener listener;

    public ThumbTextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_thumb_text_seekbar, this);
        setOrientation(LinearLayout.VERTICAL);

        thumbView = (ThumbTextView) findViewById(R.id.tvThumb);
        seekBar = (SeekBar) findViewById(R.id.sbProgress);
        // The progress range starts as 0 to 90; ThumbTextView divides by this max when placing the
        // text.
        seekBar.setMax(90);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null)
                    listener.onProgressChanged(seekBar, progress, fromUser);
                // This runs after the forwarded callback, so any text that callback sets through
                // setThumbText is measured for the new position.
                thumbView.updateThumbPosition(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onStopTrackingTouch(seekBar);
            }
        });

        thumbView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on its first call, so it positions the text only
                        // once, after thumbView has a measured width.
                        thumbView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        thumbView.updateThumbPosition(seekBar);
                    }
                });
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int current) {
        // SeekBar reports a change only when the value differs. Setting 0 while already at 0
        // therefore passes through 1 first, so onProgressChanged fires for 1 and then for 0.
        if (current == seekBar.getProgress() && current == 0) {
            seekBar.setProgress(1);
            seekBar.setProgress(current);
        } else {
            seekBar.setProgress(current);
        }
        // Repositions the text even when no change callback fired, for example when setting a
        // nonzero value equal to the current one.
        thumbView.updateThumbPosition(seekBar);
    }

    public void setThumbText(String text) {
        thumbView.setText(text);
    }
}
