// Stand-in for com.loper7.date_time_picker.dialog.CardDatePickerDialog (loperSeven DateTimePicker,
// not served). A dialog with Android's own DatePicker (and TimePicker when the display types name
// hours or minutes), starting at the default time; confirming calls the chosen listener with the
// picked moment in epoch milliseconds.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardDatePickerDialog extends Dialog {

    /** Display types: the fields the picker shows. */
    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    public static final int HOUR = 3;
    public static final int MIN = 4;

    public interface OnChooseListener {
        void onChoose(long millis);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private CardDatePickerDialog(Builder b) {
        super(b.context);
        Context context = b.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (b.backgroundModel > 2) root.setBackgroundResource(b.backgroundModel);

        if (b.title != null) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setPadding(0, 24, 0, 8);
            root.addView(title);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(b.defaultTime);
        DatePicker date = new DatePicker(context);
        date.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        root.addView(date);
        TimePicker time = null;
        // Only the hour and minute entries are checked here, so the date picker shows year, month
        // and day whatever displayType says, while the library's picker shows only the fields that
        // are listed.
        if (b.displayType.contains(HOUR) || b.displayType.contains(MIN)) {
            time = new TimePicker(context);
            time.setIs24HourView(true);
            time.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            time.setMinute(calendar.get(Calendar.MINUTE));
            root.addView(time);
        }
        TimePicker timePicker = time;

        TextView focus = new TextView(context);
        if (b.showFocusDateInfo) {
            focus.setGravity(Gravity.CENTER);
            focus.setText(DateFormat.format("yyyy-MM-dd HH:mm", b.defaultTime));
            root.addView(focus);
        }

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        if (b.showBackNow) {
            Button now = new Button(context);
            now.setText("回到现在");
            now.setOnClickListener(v -> {
                Calendar c = Calendar.getInstance();
                date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                if (timePicker != null) {
                    timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
                    timePicker.setMinute(c.get(Calendar.MINUTE));
                }
            });
            buttons.addView(now, new LinearLayout.LayoutParams(0, -2, 1));
        }
        Button confirm = new Button(context);
        confirm.setText(b.chooseText);
        if (b.themeColor != 0) confirm.setTextColor(b.themeColor);
        confirm.setOnClickListener(v -> {
            if (b.onChoose != null) b.onChoose.onChoose(picked(calendar, date, timePicker));
            dismiss();
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);

        if (b.showFocusDateInfo) {
            date.setOnDateChangedListener((view, y, m, d) ->
                    focus.setText(DateFormat.format("yyyy-MM-dd HH:mm", picked(calendar, date, timePicker))));
            if (timePicker != null) {
                timePicker.setOnTimeChangedListener((view, h, m) ->
                        focus.setText(DateFormat.format("yyyy-MM-dd HH:mm", picked(calendar, date, timePicker))));
            }
        }
        setContentView(root);
    }

    /** The default time with the shown fields replaced by the picked ones. */
    private static long picked(Calendar base, DatePicker date, TimePicker time) {
        Calendar c = (Calendar) base.clone();
        c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
        if (time != null) {
            c.set(Calendar.HOUR_OF_DAY, time.getHour());
            c.set(Calendar.MINUTE, time.getMinute());
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return c.getTimeInMillis();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int backgroundModel;
        private List<Integer> displayType = new ArrayList<>(List.of(YEAR, MONTH, DAY, HOUR, MIN));
        private boolean showBackNow = true;
        private boolean showFocusDateInfo = true;
        private int themeColor;
        private long defaultTime = System.currentTimeMillis();
        private String chooseText = "确定";
        private OnChooseListener onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 0..2: the plain card look; anything larger: a drawable resource for the background. */
        public Builder setBackGroundModel(int model) {
            this.backgroundModel = model;
            return this;
        }

        public Builder setDisplayType(List<Integer> types) {
            this.displayType = types;
            return this;
        }

        public Builder showBackNow(boolean show) {
            this.showBackNow = show;
            return this;
        }

        public Builder showFocusDateInfo(boolean show) {
            this.showFocusDateInfo = show;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setDefaultTime(long millis) {
            this.defaultTime = millis;
            return this;
        }

        public Builder setOnChoose(OnChooseListener listener) {
            this.onChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
