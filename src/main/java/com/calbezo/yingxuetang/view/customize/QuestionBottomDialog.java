package com.calbezo.yingxuetang.view.customize;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calbezo.yingxuetang.R;

/**
 * A question to the teacher: llPublic / llPrivate (the caller marks ivPublic / ivPrivate), the
 * text in etQuestionInfo, and tvSendQuestion, after which the dialog closes.
 */
public class QuestionBottomDialog extends BottomDialog {
    public ImageView ivPublic;
    public ImageView ivPrivate;
    public EditText etQuestionInfo;

    public QuestionBottomDialog(Context context) {
        super(context, R.layout.dialog_question_bottom, R.id.llPublic, R.id.llPrivate, R.id.tvSendQuestion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivPublic = findViewById(R.id.ivPublic);
        ivPrivate = findViewById(R.id.ivPrivate);
        etQuestionInfo = findViewById(R.id.etQuestionInfo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvSendQuestion) {
            dismiss();
        }
    }
}
