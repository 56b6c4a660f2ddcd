/*
 * Compound row for an audio clip: it inflates a layout holding a play icon, a seek bar and a
 * delete icon into itself, keeps references to the three views, and registers itself as the play
 * icon's click listener.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.drasato.upoc.assistant.R;

public class AudioLayout extends LinearLayout implements View.OnClickListener {


    public AudioLayout(Context context) {
        // Both shorter constructors chain down to the three-argument one, so the layout is
        // inflated exactly once whichever constructor the framework or code uses.
        this(context, null);
    }

    public AudioLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null parent and then calling addView means the row's root layout
        // attributes from XML are not applied by the inflater.
        View v = LayoutInflater.from(context).inflate(R.layout.item_zuoye_punch_audio, null);
        addView(v);
        initView(v);
    }

    private ImageView punch_iv_play;
    private SeekBar punch_view_seekbar;
    private ImageView punch_iv_audio_delete;


    private void initView(View v) {
        punch_iv_play = (ImageView) v.findViewById(R.id.punch_iv_play);
        punch_view_seekbar = (SeekBar) v.findViewById(R.id.punch_view_seekbar);
        punch_iv_audio_delete = (ImageView) v.findViewById(R.id.punch_iv_audio_delete);

        punch_iv_play.setOnClickListener(this);
        punch_iv_play.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
