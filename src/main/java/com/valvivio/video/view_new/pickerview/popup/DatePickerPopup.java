package com.valvivio.video.view_new.pickerview.popup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user pick a date (a birthday) starting from a given "yyyy-MM-dd" date. The listener
 * gets the year, the month (1 to 12), the day and the date as "yyyy-MM-dd".
 */
public class DatePickerPopup {

    private final Activity activity;
    private final OnDatePickedListener listener;
    private final Calendar initial;

    private DatePickerPopup(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.initial = builder.initial;
    }

    public void show(Activity activity) {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    String desc = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    listener.onDatePicked(year, month + 1, dayOfMonth, desc);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Activity activity;
        private final OnDatePickedListener listener;
        private final Calendar initial = Calendar.getInstance();

        public Builder(Activity activity, OnDatePickedListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        /** The date shown first, as "yyyy-MM-dd"; anything else keeps today. */
        public Builder setDate(String date) {
            if (date != null) {
                String[] parts = date.split("-");
                if (parts.length == 3) {
                    try {
                        initial.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                                Integer.parseInt(parts[2].trim()));
                    } catch (NumberFormatException ignored) {
                        // keeps today
                    }
                }
            }
            return this;
        }

        public DatePickerPopup build() {
            return new DatePickerPopup(this);
        }
    }
}
