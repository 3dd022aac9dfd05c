// Stand-in for the obfuscated date-time picker dialog c.g.a.g_2 (library not served): picks a date and a time and calls back with a Date.
package c.g.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class g_2 extends DialogFragment {
    private String title;
    private String positiveText;
    private String negativeText;
    private l listener;
    private TimeZone timeZone = TimeZone.getDefault();
    private boolean twelveHourClock;
    private boolean calendarView;
    private Date defaultDate = new Date();

    /** The button callbacks; each gets the date and time shown when the button was pressed. */
    public interface l {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);

        void onNeutralButtonClick(Date date);
    }

    /** A new picker with the given title and positive / negative button texts. */
    public static g_2 a(String title, String positiveText, String negativeText) {
        g_2 dialog = new g_2();
        dialog.title = title;
        dialog.positiveText = positiveText;
        dialog.negativeText = negativeText;
        return dialog;
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /** Whether the time is shown on a 12-hour clock (false: 24 hours). */
    public void a(boolean twelveHourClock) {
        this.twelveHourClock = twelveHourClock;
    }

    /** Whether the dialog can be dismissed by back or by touching outside it. */
    public void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Shows the date as a calendar rather than spinners. */
    public void a() {
        calendarView = true;
    }

    /** The date and time the picker starts at. */
    public void a(Date date) {
        defaultDate = date;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(defaultDate);
        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.setCalendarViewShown(calendarView);
        datePicker.setSpinnersShown(!calendarView);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(!twelveHourClock);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(scroll)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClick(picked(calendar, datePicker, timePicker));
                    }
                })
                .setNegativeButton(negativeText, (d, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClick(picked(calendar, datePicker, timePicker));
                    }
                })
                .create();
    }

    private static Date picked(Calendar calendar, DatePicker datePicker, TimePicker timePicker) {
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
