/*
 * Lets the user edit a FilterOption (group-buy and authed flags, a cost range and a date) and
 * hands it back to the calling screen. The option arrives in the "options" extra or starts as a
 * fresh default; setupOptions copies it into the widgets and collectOptions copies the widgets
 * back into the same object. Submit returns the object under "options" with RESULT_OK, while the
 * close icon finishes without setting a result here. A cost of -1 means no bound and is shown as
 * an empty field.
 */
package com.fenvelin.user.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.holder.TitleViewHolder;

import fenvelin.toolkit.ColorUtil;
import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RectDrawable;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TeamFiliterActivity extends BaseActivity {


    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.img_x)
    ImageView imgX;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.edit_cost_low)
    EditText editCostLow;
    @Bind(R.id.edit_cost_hight)
    EditText editCostHight;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.layout_date)
    LinearLayout layoutDate;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.check_groupbuy)
    CheckBox checkGroupbuy;
    @Bind(R.id.check_auth)
    CheckBox checkAuth;

    /**
     * The single object being edited; reset replaces it, and every other path changes it in place.
     */
    FilterOption options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_filiter);
        ButterKnife.bind(this);

        TitleViewHolder titleViewHolder = new TitleViewHolder(layoutTitle);

        ButtonUtil.setStrokeButtonStyle(btnReset, 0xffffffff, 0xff6e6f7b);
        // The primary color is shared by the submit button and the checked state of both
        // checkboxes.
        int c = getColorRes(R.color.colorPrimary);
        ButtonUtil.setStrokeButtonStyle(btnSubmit, 0xffffffff, c);

        ButtonUtil.setRadioStyle(checkGroupbuy, 0xffffffff, c, 0xffb2b2b2);
        ButtonUtil.setRadioStyle(checkAuth, 0xffffffff, c, 0xffb2b2b2);

        RoundDrawable backgroundLow = new RoundDrawable();
        backgroundLow.setFillColor(0xffeeeeee);
        backgroundLow.setRadius(DimenUtil.dp2px(2));
        editCostLow.setBackgroundDrawable(backgroundLow);

        RoundDrawable backgroundHight = new RoundDrawable();
        backgroundHight.setFillColor(0xffeeeeee);
        backgroundHight.setRadius(DimenUtil.dp2px(2));
        editCostHight.setBackgroundDrawable(backgroundHight);

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        imgX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StateListDrawableBuilder builder = new StateListDrawableBuilder();

        // Pressed state for the date row: a darkened white fill with width-1 top and bottom
        // strokes; the normal state below uses plain white with the same strokes.
        RectDrawable rd = new RectDrawable();
        rd.setFillColor(ColorUtil.darken(0xffffffff));
        rd.setStrokeBottom(1, 0xffeeeeee);
        rd.setStrokeTop(1, 0xffeeeeee);
        builder.addPressedState(rd);

        rd = new RectDrawable();
        rd.setFillColor(0xffffffff);
        rd.setStrokeBottom(1, 0xffeeeeee);
        rd.setStrokeTop(1, 0xffeeeeee);
        builder.addNormalState(rd);

        layoutDate.setBackgroundDrawable(builder.build());

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting first stores the typed costs and checkbox states; the date is already
                // stored by the picker.
                collectOptions();
                Intent intent = new Intent();
                intent.putExtra("options", (Parcelable) options);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        Intent intent = getIntent();
        String title = intent.getStringExtra("team");
        // The title is the "team" extra followed by 筛选, or a fixed default when the extra is
        // absent.
        if (title != null) {
            textTitle.setText(title + "筛选");
        } else {
            textTitle.setText("婚礼人筛选");
        }

        options = intent.getParcelableExtra("options");
        // Without an incoming option, both flags start false, both costs -1 and the date null.
        if (options == null) options = new FilterOption();

        setupOptions(options);
    }

    private void setupOptions(FilterOption options) {
        checkAuth.setChecked(options.isAuthed());
        checkGroupbuy.setChecked(options.isGroupbuy());

        // Only non-negative costs are shown: a costMin of 200 shows "200", while -1 leaves the
        // field empty.
        editCostLow.setText(options.getCostMin() >= 0 ? String.valueOf(options.getCostMin()) : "");
        editCostHight.setText(options.getCostMax() >= 0 ? String.valueOf(options.getCostMax()) : "");

        if (options.getDate() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            textDate.setText(sdf.format(options.getDate()));
        } else {
            textDate.setText(null);
        }
    }

    private void collectOptions() {
        options.setAuthed(checkAuth.isChecked());
        options.setGroupbuy(checkGroupbuy.isChecked());
        options.setCostMin(parseCost(editCostLow));
        options.setCostMax(parseCost(editCostHight));
    }

    /**
     * Empty, non-numeric or out-of-int-range text throws NumberFormatException and becomes -1; for
     * example, "  120 " gives 120 and "12a" gives -1.
     */
    private int parseCost(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void selectDate() {
        // The picker opens on the saved date if there is one, otherwise on today.
        Calendar now = Calendar.getInstance();
        if (options.getDate() != null) {
            now.setTime(options.getDate());
        }

        DatePickerDialog dialog = new DatePickerDialog(self, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based like the picker's monthOfYear, so no shift is
                // needed; the time of day stays at the current time.
                calendar.set(year, monthOfYear, dayOfMonth);
                // Widgets are collected before setupOptions redraws them, so typed costs and
                // checkbox changes are not wiped by the refresh.
                collectOptions();
                options.setDate(calendar.getTime());
                setupOptions(options);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));

        dialog.show();
    }

    private void reset() {
        // Only the screen is reset; the caller sees nothing until submit returns the new object.
        options = new FilterOption();
        setupOptions(options);
    }

    public static class FilterOption implements Parcelable {
        boolean groupbuy;
        boolean authed;
        /**
         * -1 is the "no bound" value for both costs.
         */
        int costMin = -1;
        int costMax = -1;
        Date date;

        public FilterOption() {
        }

        public boolean isGroupbuy() {
            return groupbuy;
        }

        public void setGroupbuy(boolean groupbuy) {
            this.groupbuy = groupbuy;
        }

        public boolean isAuthed() {
            return authed;
        }

        public void setAuthed(boolean authed) {
            this.authed = authed;
        }

        public int getCostMin() {
            return costMin;
        }

        public void setCostMin(int costMin) {
            this.costMin = costMin;
        }

        public int getCostMax() {
            return costMax;
        }

        public void setCostMax(int costMax) {
            this.costMax = costMax;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them; changing one
            // order without the other corrupts every later field.
            dest.writeByte(this.groupbuy ? (byte) 1 : (byte) 0);
            dest.writeByte(this.authed ? (byte) 1 : (byte) 0);
            dest.writeInt(this.costMin);
            dest.writeInt(this.costMax);
            // A missing date is written as -1, and the reading constructor turns -1 back into
            // null.
            dest.writeLong(date != null ? date.getTime() : -1);
        }

        protected FilterOption(Parcel in) {
            this.groupbuy = in.readByte() != 0;
            this.authed = in.readByte() != 0;
            this.costMin = in.readInt();
            this.costMax = in.readInt();
            long tmpDate = in.readLong();
            this.date = tmpDate == -1 ? null : new Date(tmpDate);
        }

        /**
         * Used by getParcelableExtra to rebuild a FilterOption from the intent's parcel.
         */
        public static final Creator<FilterOption> CREATOR = new Creator<FilterOption>() {
            public FilterOption createFromParcel(Parcel source) {
                return new FilterOption(source);
            }

            public FilterOption[] newArray(int size) {
                return new FilterOption[size];
            }
        };
    }
}
