package com.calbezo.yingxuetang.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The answer screen's timer: a Chronometer counting from its base. The exam countdown itself runs
 * on a CountDownTimer in AnswerActivity, and no countdown time is ever given to this view, so its
 * time never runs out and the complete listener is never called.
 */
public class Anticlockwise extends Chronometer {

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reStart() {
        start();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
