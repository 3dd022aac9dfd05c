/*
 * Static help page with no view model or data loading. onCreate sets the layout and a white status
 * bar, shows the help-center title and makes the back view finish the activity. It then colors the
 * first three characters of each of the four question strings before putting them into their text
 * views.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareto.liveclass.R;

import statusbar.util.StatusBarUtils;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getApplication().getResources().getString(R.string.help_center));
        tvTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvQuestionOne = (TextView)findViewById(R.id.tv_question_one);
        TextView tvQuestionTwo = (TextView)findViewById(R.id.tv_question_two);
        TextView tvQuestionThree = (TextView)findViewById(R.id.tv_question_three);
        TextView tvQuestionFour = (TextView)findViewById(R.id.tv_question_four);
        // Each question string must be at least three characters long, or setSpan throws
        // IndexOutOfBoundsException for the 0 to 3 range.
        SpannableString styledQuestionOne = new SpannableString(getResources().getString(R.string.question_one));
        SpannableString styledQuestionTwo = new SpannableString(getResources().getString(R.string.question_two));
        SpannableString styledQuestionThree = new SpannableString(getResources().getString(R.string.question_three));
        SpannableString styledQuestionFour= new SpannableString(getResources().getString(R.string.question_four));
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#FF3B8CE7"));
        // SPAN_INCLUSIVE_EXCLUSIVE with start 0 and end 3 colors the characters at index 0, 1 and
        // 2; the one highlightSpan instance is set on all four strings.
        styledQuestionOne.setSpan(highlightSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledQuestionTwo.setSpan(highlightSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledQuestionThree.setSpan(highlightSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledQuestionFour.setSpan(highlightSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvQuestionOne.setText(styledQuestionOne);
        tvQuestionTwo.setText(styledQuestionTwo);
        tvQuestionThree.setText(styledQuestionThree);
        tvQuestionFour.setText(styledQuestionFour);
    }
}
