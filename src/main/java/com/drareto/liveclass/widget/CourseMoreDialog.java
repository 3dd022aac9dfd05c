/*
 * Shows a full-width bottom sheet of course actions (member check, edit, close, delete, cancel)
 * and forwards each tap to a CourseActionListener supplied by the caller. onCreate hides some
 * actions based on the account type in UserManager and the course status passed to the
 * constructor, then routes every button to onClick. Close and delete go through a ConfirmDialog,
 * so the listener hears about them only after the user confirms, while this sheet dismisses at
 * once. The listener field is read at tap or confirm time, so setListener works before or after
 * show().
 */
package com.drareto.liveclass.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util2.UserManager;

import java.util.Objects;

public class CourseMoreDialog extends Dialog implements View.OnClickListener {

    private CourseActionListener listener;
    /**
     * Status code from the caller; values of 3 and above hide editing, and exactly 4 also hides
     * closing.
     */
    private int courseStatus;

    public CourseMoreDialog(Context context, int themeResId, int courseStatus) {
        super(context, themeResId);
        this.courseStatus = courseStatus;
    }

    public void setListener(CourseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every handled button ends in dismiss(); taps from any other view return early and leave
        // the sheet open. With no listener set the buttons still dismiss but report nothing.
        switch (v.getId()) {
            case R.id.tv_check_member:
                if (listener != null) {
                    listener.onCheckMember();
                }
                break;
            case R.id.tv_edit_course:
                if (listener != null) {
                    listener.edit();
                }
                break;
            case R.id.tv_close_course:
                if (listener != null) {
                    // The confirm dialog is built only when a listener exists, and
                    // listener.close() runs from its onConfirm callback, so backing out of the
                    // confirmation changes nothing even though this sheet is already dismissed.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),
                            "确定关闭课程？\n关闭后课程将无法进入", R.style.transparent_dialog);
                    confirmDialog.show();
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            listener.close();
                        }
                    });
                }
                break;
            case R.id.tv_delete_course:
                if (listener != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),
                            "确定删除课程？\n删除后课程将无法恢复", R.style.transparent_dialog);
                    confirmDialog.show();
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            listener.onDelete();
                        }
                    });
                }
                break;
            case R.id.tv_cancel:
                break;
            default:
                return;
        }
        dismiss();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_selector);

        // Pins the window to the bottom and stretches it to the display width; requireNonNull
        // fails fast if the dialog has no window.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        TextView checkMemberText = findViewById(R.id.tv_check_member);
        TextView editCourseText = findViewById(R.id.tv_edit_course);
        TextView closeCourseText = findViewById(R.id.tv_close_course);
        TextView deleteCourseText = findViewById(R.id.tv_delete_course);
        TextView cancelText = findViewById(R.id.tv_cancel);
        View checkLine = findViewById(R.id.check_line);
        View editLine = findViewById(R.id.edit_line);
        View closeLine = findViewById(R.id.close_line);

        // Account type 1 keeps only the member check and cancel entries, hiding edit, close,
        // delete and the three separator lines.
        if (UserManager.getInstance().getAcctType() == 1) {
            editCourseText.setVisibility(View.GONE);
            closeCourseText.setVisibility(View.GONE);
            deleteCourseText.setVisibility(View.GONE);
            checkLine.setVisibility(View.GONE);
            editLine.setVisibility(View.GONE);
            closeLine.setVisibility(View.GONE);
        }

        // Worked cases: status 3 hides edit and its line but keeps close; status 4 also hides
        // close and its line; status 2 hides nothing here. Delete is never hidden by status, only
        // by account type.
        if (courseStatus >= 3) {
            editCourseText.setVisibility(View.GONE);
            checkLine.setVisibility(View.GONE);
            if (courseStatus == 4) {
                closeCourseText.setVisibility(View.GONE);
                closeLine.setVisibility(View.GONE);
            }
        }

        checkMemberText.setOnClickListener(this);
        editCourseText.setOnClickListener(this);
        closeCourseText.setOnClickListener(this);
        deleteCourseText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Touches outside the sheet do not dismiss it, so the user has to pick an action or
        // cancel.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Callbacks for the four actions; close and onDelete fire only after the confirm dialog is
     * accepted.
     */
    public interface CourseActionListener {

        void onCheckMember();

        void edit();

        void close();

        void onDelete();
    }
}
