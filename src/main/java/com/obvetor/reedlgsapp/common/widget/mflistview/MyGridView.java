/*
 * Forwards both constructors to MeetingNameGridView, so all its layout behaviour comes from that
 * class.
 */
package com.obvetor.reedlgsapp.common.widget.mflistview;

import android.content.Context;
import android.util.AttributeSet;

import com.obvetor.reedlgsapp.module.exhibition.meeting.MeetingNameGridView;

/**
 * A GridView at full height, to sit inside a scrolling parent (the same view as MeetingNameGridView).
 */
public class MyGridView extends MeetingNameGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
