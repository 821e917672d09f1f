package com.fenvelin.wewedding;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvelin.datepicker.DateFormatUtils;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.user.R;
import com.fenvelin.view.DownTimerView;
import com.fenvelin.view.RoundImageView;
import com.fenvelin.view.ZoomImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity renders the invitation pages from InvitationModel. isBuild and isScean decide which
 * edit controls and taps are active.
 */
public class InvitationMode  extends AppCompatActivity implements View.OnClickListener {
    PoiItem poiItem;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    MyInviModel myInviModel;
    Map<Integer, UploadImageModel> mapUpload = new HashMap();
    InvitationModel.PagesDTO.ElementsDTO imTemp;
    private Handler mHander = new Handler();
    private boolean isScean = false;

    InvitationModel invitationModel;
    boolean isBuild;
    /**
     * The adapter builds one page of the invitation as a ConstraintLayout. Every size and position
     * comes from the model's design units, scaled through SceeanUtil.gSc against maxWidth.
     */
    class LongImageAdapter extends BaseAdapter {
        int heightvos;
        private InvitationModel invitationModels;
        int maxWidth;

        /**
         * Builds a page view for one PagesDTO, adding one child view per element in zIndex order.
         * An element whose type matches no case adds nothing.
         */
        private View getItemView(Context context, InvitationModel.PagesDTO elements){
            ConstraintLayout baseView = new ConstraintLayout(context);
            // Every child is anchored to this id with leftToLeft and topToTop, then placed by
            // margins from the page's top-left corner.
            baseView.setId(R.id.idConten);
            ConstraintLayout.LayoutParams baseLayoutParams = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, (double) invitationModels.getWidth(),maxWidth), SceeanUtil.gSc(context, invitationModels.getHeight(),maxWidth));

            baseView.setLayoutParams(baseLayoutParams);
            // The background image is added before any element, so it is drawn beneath all of
            // them. It reuses the page's own size parameters.
            if (!TextUtils.isEmpty(elements.getStyles().getBackgroundImage())) {
                ImageView imageView = new ImageView(context);

                Glide.with(context).load(elements.getStyles().getBackgroundImage()).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                baseView.addView(imageView, baseLayoutParams);
            }
            // Only a 7-character color such as "#RRGGBB" is applied. An "#AARRGGBB" value or a
            // color name is ignored, and the page keeps no background color.
            if (!TextUtils.isEmpty(elements.getStyles().getBackgroundColor()) &&
                    elements.getStyles().getBackgroundColor().length() == 7) {
                baseView.setBackgroundColor(Color.parseColor(elements.getStyles().getBackgroundColor()));
            }
            // Sorts the model's element list in place by zIndex, ascending. Views are added in
            // this order, so a higher zIndex is drawn later and sits on top. Every element needs a
            // zIndex, because unboxing a null Integer throws.
            elements.getElements().sort(new Comparator<InvitationModel.PagesDTO.ElementsDTO>() {
                @Override
                public int compare(InvitationModel.PagesDTO.ElementsDTO o1, InvitationModel.PagesDTO.ElementsDTO o2) {
                    Integer integer = o1.getStyles().getZIndex();
                    Integer integer1 = o2.getStyles().getZIndex();
                    return integer - integer1;
                }
            });
            // The lambda parameter imTemp shadows the activity field of the same name. Inside this
            // lambda, plain imTemp is the element being built, and InvitationMode.this.imTemp is
            // the field.
            elements.getElements().forEach(imTemp->{
                ConstraintLayout.LayoutParams InmageParams = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, (double) imTemp.getStyles().getWidth(),maxWidth), SceeanUtil.gSc(context, imTemp.getStyles().getHeight(),maxWidth));
                InmageParams.leftToLeft = R.id.idConten;
                InmageParams.topToTop = R.id.idConten;

                InmageParams.leftMargin = SceeanUtil.gSc(context, imTemp.getStyles().getLeft(),maxWidth);
                InmageParams.topMargin = SceeanUtil.gSc(context, imTemp.getStyles().getTop(),maxWidth);
                String type1 = imTemp.getType();
                switch (type1){
                    case "bride":
                    case "bridegroom":
                    case "text":
                    case "timePicker":
                    case "timeLunarPicker":
                    case "address":
                        {
                        // Clips the text box so it ends 4 past heightvos. For example, with
                        // heightvos 800, topMargin 700 and height 150, the height becomes 104. The
                        // +10 added below for non-timePicker types can take it past that limit
                        // again.
                        if (InmageParams.topMargin+InmageParams.height>heightvos){
                            InmageParams.height = heightvos-InmageParams.topMargin+4;
                        }
                        TextView textView1 = new TextView(context);
                        if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                            textView1.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            if (imTemp.getType().equals("text")) {
                                // On a view not yet laid out, getLeft, getRight and getBottom are
                                // all 0, so only the top padding (lineHeight − fontSize) takes
                                // effect. This padding is scaled against
                                // invitationModel.getWidth(), not maxWidth.
                                textView1.setPadding(textView1.getLeft(), SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getLineHeight() - imTemp.getStyles().getFontSize(), invitationModel.getWidth()), textView1.getRight(),textView1.getBottom());
                            }
                        }
                        if ("timePicker".equals(imTemp.getType())){
                            if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getDateFormat()!=null&&!imTemp.getChildStyles().getDateFormat().isEmpty()){
                                java.text.DateFormat format1 = new java.text.SimpleDateFormat(imTemp.getChildStyles().getDateFormat());
                                // The value is turned into epoch millis and formatted with the
                                // element's own pattern. DateFormat.format(Object) takes the boxed
                                // Long as a millisecond time.
                                long time= DateFormatUtils.str2Long(imTemp.getValue(),true);
                                String d = format1.format(time);
                                textView1.setText(d);
                            }else {
                                textView1.setText(imTemp.getValue());
                            }
                        }else {
                            InmageParams.height += 10; // 预留文本高度
                            textView1.setText(imTemp.getValue());
                        }
                        // The size is set in SP and scaled against maxWidth*2.8, not maxWidth. The
                        // same reference is used for every text size on this page.
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP ,SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getFontSize(), maxWidth*2.8));
                        // Without the font's extra top and bottom padding, the glyphs start at the
                        // top of the design box.
                        textView1.setIncludeFontPadding(false);
                        // Bold plus italic is tested first. Otherwise one of the single-style
                        // branches would match and apply only one of the two.
                        if ("bold".equals(imTemp.getStyles().getFontWeight())&&"italic".equals(imTemp.getStyles().getFontStyle())) {
                            textView1.setTypeface(textView1.getTypeface(), Typeface.BOLD_ITALIC);
                        } else if ("italic".equals(imTemp.getStyles().getFontStyle())){
                            textView1.setTypeface(textView1.getTypeface(), Typeface.ITALIC);
                        }else if ("bold".equals(imTemp.getStyles().getFontWeight())){
                            textView1.setTypeface(textView1.getTypeface(), Typeface.BOLD);
                        }
                        // The extra space between lines is lineHeight − fontSize − 4 design units,
                        // with a multiplier of 1. For example, 30 − 16 − 4 = 10 units before
                        // scaling. A tight lineHeight makes it negative.
                        textView1.setLineSpacing(SceeanUtil.gSc(context, imTemp.getStyles().getLineHeight()-imTemp.getStyles().getFontSize()-4, maxWidth), 1.0f);
                        // Android letter spacing is in ems, so design pixels are divided by the
                        // font size. For example, 2 / 16 = 0.125 em. A font size of 0 gives
                        // Infinity or NaN here, not an exception.
                        textView1.setLetterSpacing((float) (imTemp.getStyles().getLetterSpacing()/imTemp.getStyles().getFontSize()));
                        textView1.setTextColor(Color.parseColor(imTemp.getStyles().getColor()));
                        textView1.setGravity(getTextAlignment(imTemp.getStyles().getTextAlign()));

                        if (!TextUtils.isEmpty(imTemp.getStyles().getTextDecoration())) {
                            if ("underline".equals(imTemp.getStyles().getTextDecoration())) {
                                // setFlags replaces every paint flag with the underline flag
                                // alone, so anti-aliasing has to be turned back on afterwards.
                                textView1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                textView1.getPaint().setAntiAlias(true);
                            }
                        }
                        textView1.setAlpha((float) imTemp.getStyles().getOpacity());
                        if (isBuild&&!isScean&&!imTemp.getType().equals("colorBlock"))
                            textView1.setBackgroundResource(R.drawable.shape_textview_border);
                        // This second TextView only carries the rounded background fill.
                        // borderRadius must parse as a single number here, since a comma list
                        // throws in Double.parseDouble. It is added before textView1 with the same
                        // params, so it sits underneath the text.
                        TextView textView = new TextView(context);
                        textView.setBackground(getBackground(imTemp.getStyles().getBackgroundColor(),SceeanUtil.gSc(InvitationMode.this,Double.parseDouble(imTemp.getStyles().getBorderRadius()), maxWidth)));
                        textView1.setAlpha((float) imTemp.getStyles().getOpacity());
                        textView1.setRotation((int)imTemp.getStyles().getRotate());
                        textView.setAlpha((float) imTemp.getStyles().getOpacity());
                        textView.setRotation((int)imTemp.getStyles().getRotate());
                        // Tapping the text opens the intro details screen for "bride" and the
                        // settings screen for "address", unless isScean. Other types do nothing.
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imTemp.getType().equals("bride")) {
                                    Intent intent = new Intent(context, MyIntorDetailsActivity.class);
                                    startActivity(intent);
                                }else if(imTemp.getType().equals("calendar")){
                                    Intent intent = new Intent(context, MyAppointmentActivity.class);
                                    startActivity(intent);
                                }else if ("address".equals(imTemp.getType())){
                                    if (isScean)
                                        return;
                                    Intent intent = new Intent(InvitationMode.this, MyInvitatioSetActivity.class);
                                    intent.putExtra("invisite_key", true);
                                    startActivity(intent);
                                }
                            }
                        });
                        // The background layer goes in first and the text on top, both sharing one
                        // LayoutParams instance.
                        baseView.addView(textView, InmageParams);
                        baseView.addView(textView1, InmageParams);
                        break;
                    }
                    // The value must parse as "yyyy-MM-dd HH:mm" or, failing that, "yyyy/MM/dd
                    // HH:mm". If neither pattern matches, a RuntimeException is thrown and
                    // building this page stops.
                    case "calendar":
                        Calendar calendar = Calendar.getInstance();
                        try {
                            calendar.setTime(sdf.parse(imTemp.getValue()));
                        } catch (ParseException e) {
                            try {
                                calendar.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(imTemp.getValue()));
                            } catch (ParseException ex) {
                                throw new RuntimeException(ex);
                            }
                        }



                        // The event date is parsed a second time into a separate Calendar. cal
                        // gets moved to the 1st and then to month end, while calendar keeps the
                        // event date for the title and for the highlighted day.
                        Calendar cal = Calendar.getInstance();
                        try {
                            cal.setTime(sdf.parse(imTemp.getValue()));
                        } catch (ParseException e) {
                            try {
                                cal.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(imTemp.getValue()));
                            } catch (ParseException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                        // From here cal works out the Monday-first grid. DAY_OF_WEEK runs from
                        // Sunday = 1 through Saturday = 7. When the week starts on Sunday, Monday
                        // becomes 0 and Sunday becomes 6. For example, a month starting on a
                        // Wednesday (4) gets 2 leading blank cells.
                        cal.set(Calendar.DATE, 1);
                        boolean firstDayIsSun = false;
                        if (cal.getFirstDayOfWeek() == Calendar.SUNDAY){
                            firstDayIsSun = true;
                        }
                        int firstDayWeek = cal.get(Calendar.DAY_OF_WEEK);
                        if (firstDayIsSun){

                            if (firstDayWeek<2){//第一天为周日，且处于周日
                                firstDayWeek = 6;
                            }else {//第一天为周日，且处于当周的某一天
                                firstDayWeek = firstDayWeek -2;
                            }
                        }
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1); //加一个月
                        // With a lenient Calendar, day 0 of the next month rolls back to the last
                        // day of this month. lastMonthMaxDay is therefore the length of the
                        // event's own month, for example 31. A December month rolls over to
                        // January of the next year first, which still gives 31.
                        cal.set(Calendar.DATE, 0); //设置为0号,当前日期既为本月最后一天
                        int lastMonthMaxDay = cal.get(Calendar.DAY_OF_MONTH);
                        // The total number of grid cells is the leading blanks plus the days. For
                        // example, 2 blanks + 31 days = 33 cells, which fills 4 full rows and a
                        // 5th row holding 5 cells.
                        int monthDay = firstDayWeek+lastMonthMaxDay;

                        List<String[]> weeks = new ArrayList<>();
                        String[] day_week = new String[7];
                        // The loop builds rows of 7 cells. Leading cells are "", and the final
                        // partial row is added at the last cell. Slots after the month's last day
                        // stay null, and the render loops stop at the first null, so those cells
                        // are left out rather than drawn blank.
                        for (int d = 0; d < monthDay; d++) {
                            if (d % 7 == 0) {
                                day_week = new String[7];
                            }
                            if (d < firstDayWeek) {
                                day_week[d % 7] = "";
                            } else {
                                int x = d - firstDayWeek;
                                String day = (x + 1) + "";
                                day_week[d % 7] = day;
                            }
                            if (d % 7 == 6) {
                                weeks.add(day_week);
                            } else {
                                if ((monthDay - 1) == d) {
                                    weeks.add(day_week);
                                }
                            }
                        }
                        // stroke is the border width in pixels. The inner content shrinks by 2 ×
                        // stroke, and lineLayout is padded by stroke so the content sits inside
                        // the border drawn at the end.
                        int stroke = SceeanUtil.gSc(InvitationMode.this, imTemp.getChildStyles().getBorderWidth(), maxWidth);
                        LinearLayout lineLayout = new LinearLayout(InvitationMode.this);
                        // 判断月份样式1 、2 的语言类型
                        if (imTemp.getChildStyles().getSubType().equals("style1")) {
                            int calenderwidth = SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getWidth(), maxWidth);
                            // 72 design units equal the 36 + 36 side padding set on linear below.
                            // dayWidth is the width left for the 7 day columns after the border
                            // and the padding are taken off.
                            int dayWidth = calenderwidth - stroke *2 - SceeanUtil.gSc(InvitationMode.this, 72, maxWidth);
                            LinearLayout linear = new LinearLayout(InvitationMode.this);
                            linear.setOrientation(LinearLayout.VERTICAL);
                            linear.setBackgroundColor(Color.parseColor(imTemp.getChildStyles().getBackgroundColor()));
                            // backgroundOpacity is a decimal string in the range 0–1, mapped onto
                            // alpha 0–255. For example, "0.5" becomes 127 after truncation.
                            linear.getBackground().setAlpha((int)(Double.parseDouble(imTemp.getChildStyles().getBackgroundOpacity())*255));

                            LinearLayout title = new LinearLayout(InvitationMode.this);
                            title.setOrientation(LinearLayout.HORIZONTAL);
                            title.setGravity(Gravity.CENTER_VERTICAL);

                            TextView month = new TextView(InvitationMode.this);
                            month.setTypeface(month.getTypeface(), Typeface.BOLD);
                            month.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 40, maxWidth*2.8));
                            month.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            // Calendar.MONTH is 0-based, so 1 is added. Values below 10 are
                            // zero-padded to two digits.
                            month.setText(((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + ""));
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                month.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(month);
                            TextView other = new TextView(InvitationMode.this);
                            other.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 30, maxWidth*2.8));
                            other.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            other.setText(" / ");
                            title.addView(other);
                            TextView day = new TextView(InvitationMode.this);
                            day.setTypeface(day.getTypeface(), Typeface.BOLD);
                            day.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 40, maxWidth*2.8));
                            day.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            day.setText(calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE) + "");
                            title.addView(day);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                day.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.setFocusable(false);
                            linear.addView(title);

                            LinearLayout top = new LinearLayout(InvitationMode.this);
                            top.setOrientation(LinearLayout.HORIZONTAL);

                            String[] node = {"一", "二", "三", "四", "五", "六", "日"};
                            LinearLayout.LayoutParams tbLayoutPmParams = new LinearLayout.LayoutParams(dayWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT);

                            tbLayoutPmParams.setMargins(0,SceeanUtil.gSc(InvitationMode.this, 2, maxWidth),0, SceeanUtil.gSc(InvitationMode.this, 9, maxWidth));
                            // All seven weekday headers share one LayoutParams, each dayWidth/7
                            // wide, with design-unit margins of 2 above and 9 below.
                            for (int i = 0; i < node.length; i++) {
                                String week = node[i];
                                TextView weeks_rl = new TextView(InvitationMode.this);
                                weeks_rl.setText(week);
                                weeks_rl.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                weeks_rl.setGravity(Gravity.CENTER_HORIZONTAL);
                                weeks_rl.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                                if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                    weeks_rl.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                }
                                top.addView(weeks_rl, tbLayoutPmParams);
                            }
                            top.setFocusable(false);
                            linear.addView(top);


                            // The year text and the day grid are both added to this RelativeLayout
                            // at its top-left, so the grid is drawn over the faded year.
                            RelativeLayout relativeyear = new RelativeLayout(InvitationMode.this);

                            TextView yearText = new TextView(InvitationMode.this);
                            yearText.setText(calendar.get(Calendar.YEAR) + "");
                            yearText.setWidth(dayWidth);
                            yearText.setGravity(Gravity.CENTER_HORIZONTAL);
                            yearText.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 70, maxWidth*2.8));
                            StringBuilder sb = new StringBuilder(imTemp.getChildStyles().getColor());
                            // Integer.toHexString(26) is "1a", so "#RRGGBB" becomes "#1aRRGGBB",
                            // about 10% alpha for the large faded year. The color must be 7
                            // characters. Anything else makes a string that Color.parseColor
                            // rejects.
                            sb.insert(1, Integer.toHexString(26));
                            yearText.setTextColor(Color.parseColor(sb.toString()));
                            yearText.setTypeface(day.getTypeface(), Typeface.BOLD);
                            yearText.setPadding(0, SceeanUtil.gSc(InvitationMode.this, 14, maxWidth), 0, 0);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                yearText.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            yearText.setFocusable(false);
                            relativeyear.addView(yearText);


                            LinearLayout tword = new LinearLayout(InvitationMode.this);
                            tword.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < weeks.size(); i++) {
                                LinearLayout rl = new LinearLayout(InvitationMode.this);
                                for (int j = 0; j < weeks.get(i).length; j++) {
                                    // A null cell lies past the month's last day, so the row ends
                                    // here.
                                    if (weeks.get(i)[j] == null) {
                                        break;
                                    }
                                    RelativeLayout rlyt = new RelativeLayout(InvitationMode.this);
                                    TextView tv = new TextView(InvitationMode.this);
                                    tv.setText(weeks.get(i)[j] + "");
                                    tv.setWidth(dayWidth / 7);
                                    tv.setHeight(dayWidth / 7);
                                    tv.setGravity(Gravity.CENTER);
                                    tv.setTypeface(day.getTypeface(), Typeface.BOLD);
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                                    tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                        tv.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                    }
                                    if (imTemp.getChildStyles().getIconUrl() != null) {
                                        // Compares the cell's day string with the event's day of
                                        // month. Blank leading cells ("") never match, so only the
                                        // event day gets the icon.
                                        if (weeks.get(i)[j].equals(calendar.get(Calendar.DATE) + "")) {
                                            // The icon is dayWidth/9 square and centred in a
                                            // dayWidth/7 cell by a margin of half the difference.
                                            // For example, dayWidth 630 gives a cell of 90, an
                                            // icon of 70 and a margin of 10. It is added before
                                            // tv, so the number is drawn on top of it.
                                            int hw = dayWidth / 9;
                                            RelativeLayout.LayoutParams vhLayoutPmParams = new RelativeLayout.LayoutParams(hw, hw);
                                            vhLayoutPmParams.setMargins((dayWidth / 7 - hw) / 2, (dayWidth / 7 - hw) / 2, 0, 0);
                                            ImageView imageami = new RoundImageView(context);
                                            Glide.with(context).load(imTemp.getChildStyles().getIconUrl()).into(imageami);
                                            imageami.setAlpha((float) imTemp.getStyles().getOpacity());
                                            imageami.setFocusable(false);
                                            imageami.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageami.setRotation((int)imTemp.getStyles().getRotate());
                                            imageami.setFocusable(false);
                                            rlyt.addView(imageami, vhLayoutPmParams);
                                            if (imTemp.getChildStyles().getCurDateColor()!=null){
                                                tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getCurDateColor()));
                                            }else {
                                                tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                            }
                                        }else {
                                            tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                        }
                                    }else {
                                        tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    }
                                    rlyt.addView(tv);
                                    rl.addView(rlyt);
                                }
                                rl.setFocusable(false);
                                tword.addView(rl);
                            }
                            tword.setFocusable(false);
                            relativeyear.setFocusable(false);
                            relativeyear.addView(tword);
                            linear.addView(relativeyear);

                            // The padding is 36 design units at the sides and 50 at the top, with
                            // none at the bottom. The side padding is what the 72 subtracted from
                            // dayWidth accounts for.
                            linear.setPadding(SceeanUtil.gSc(InvitationMode.this, 36, maxWidth),SceeanUtil.gSc(InvitationMode.this, 50, maxWidth),SceeanUtil.gSc(InvitationMode.this, 36, maxWidth),SceeanUtil.gSc(InvitationMode.this, 0, maxWidth));

                            // The inner size is the element's size minus the border on both sides.
                            ViewGroup.LayoutParams dayLayoutParams = new LinearLayout.LayoutParams(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(), maxWidth)-(stroke*2),SceeanUtil.gSc(context, imTemp.getStyles().getHeight(),maxWidth)-(stroke*2));

                            linear.setFocusable(false);
                            lineLayout.setFocusable(false);
                            lineLayout.addView(linear,dayLayoutParams);
                            // The padding equals the border width, so the GradientDrawable stroke
                            // set below is not covered by the inner layout.
                            lineLayout.setPadding(stroke,stroke,stroke,stroke);
                        } else {
                            int calenderwidth = SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getWidth(), maxWidth);
                            // 64 design units equal the 32 + 32 side padding set on linear below,
                            // for the same day-column width as in the first style.
                            int dayWidth = calenderwidth - stroke *2 - SceeanUtil.gSc(InvitationMode.this, 64, maxWidth);
                            LinearLayout linear = new LinearLayout(InvitationMode.this);
                            linear.setOrientation(LinearLayout.VERTICAL);
                            linear.setBackgroundColor(Color.parseColor(imTemp.getChildStyles().getBackgroundColor()));
                            linear.getBackground().setAlpha((int)(Double.parseDouble(imTemp.getChildStyles().getBackgroundOpacity())*255));

                            LinearLayout title = new LinearLayout(InvitationMode.this);
                            title.setOrientation(LinearLayout.HORIZONTAL);
                            title.setGravity(Gravity.CENTER_VERTICAL);

                            TextView month = new TextView(InvitationMode.this);
                            // In this style the view called month shows the year between dashes.
                            // Its weight of 1 pushes the month and day to the right end of the
                            // title row.
                            month.setText("-"+calendar.get(Calendar.YEAR)+"-");
                            month.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            month.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 18, maxWidth*2.8));
                            month.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));

                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textParams.weight = 1;
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                month.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(month,textParams);
                            TextView other = new TextView(InvitationMode.this);
                            other.setText((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "");
                            other.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 20, maxWidth*2.8));
                            other.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            other.setTypeface(other.getTypeface(), Typeface.BOLD);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                other.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(other);
                            TextView day = new TextView(InvitationMode.this);
                            day.setText(" / ");
                            day.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                            day.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            title.addView(day);
                            TextView dayText = new TextView(InvitationMode.this);
                            dayText.setText(calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE) + "");
                            dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 20, maxWidth*2.8));
                            dayText.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            dayText.setTypeface(dayText.getTypeface(), Typeface.BOLD);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                dayText.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(dayText);
                            title.setFocusable(false);
                            linear.addView(title);


                            LinearLayout top = new LinearLayout(InvitationMode.this);
                            top.setOrientation(LinearLayout.HORIZONTAL);

                            String[] node = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
                            for (int i = 0; i < node.length; i++) {
                                String week = node[i];
                                TextView weeks_rl = new TextView(InvitationMode.this);
                                weeks_rl.setText(week);
                                weeks_rl.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                weeks_rl.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 8, maxWidth*2.8));
                                weeks_rl.setGravity(Gravity.CENTER_HORIZONTAL);
                                weeks_rl.setWidth(dayWidth / 7);
                                if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                    weeks_rl.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                }
                                top.addView(weeks_rl);
                            }
                            top.setPadding(0,SceeanUtil.gSc(InvitationMode.this, 12, maxWidth),0,SceeanUtil.gSc(InvitationMode.this, 5, maxWidth));
                            top.setFocusable(false);
                            linear.addView(top);



                            // A 1-design-unit rule in the text color separates the weekday headers
                            // from the day grid.
                            TextView line = new TextView(InvitationMode.this);
                            line.setBackgroundColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SceeanUtil.gSc(InvitationMode.this, 1, maxWidth));
                            line.setFocusable(false);
                            linear.addView(line, lineLayoutParams);

                            LinearLayout tword = new LinearLayout(InvitationMode.this);
                            tword.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < weeks.size(); i++) {
                                LinearLayout rl = new LinearLayout(InvitationMode.this);
                                for (int j = 0; j < weeks.get(i).length; j++) {
                                    if (weeks.get(i)[j] == null) {
                                        break;
                                    }
                                    RelativeLayout rlyt = new RelativeLayout(InvitationMode.this);
                                    TextView tv = new TextView(InvitationMode.this);
                                    tv.setText(weeks.get(i)[j] + "");
                                    tv.setWidth(dayWidth / 7);
                                    tv.setHeight(dayWidth / 7);
                                    tv.setGravity(Gravity.CENTER);
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                                    tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                        tv.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                    }
                                    // Here the icon also needs both a matching day and a non-null
                                    // iconUrl. Unlike the first style, it also gets the element's
                                    // corner radius.
                                    if (weeks.get(i)[j].equals(calendar.get(Calendar.DATE) + "")&&imTemp.getChildStyles().getIconUrl() != null) {
                                        int hw = dayWidth / 9;
                                        RelativeLayout.LayoutParams vhLayoutPmParams = new RelativeLayout.LayoutParams(hw, hw);
                                        vhLayoutPmParams.setMargins((dayWidth / 7 - hw) / 2, (dayWidth / 7 - hw) / 2, 0, 0);
                                        RoundImageView imageami = new RoundImageView(context);
                                        Glide.with(context).load(imTemp.getChildStyles().getIconUrl()).into(imageami);
                                        imageami.setAlpha((float) imTemp.getStyles().getOpacity());
                                        imageami.setFocusable(false);
                                        imageami.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageami.setRotation((int)imTemp.getStyles().getRotate());
                                        imageami.setFocusable(false);
                                        imageami.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                                        rlyt.addView(imageami, vhLayoutPmParams);
                                        if (imTemp.getChildStyles().getCurDateColor()!=null){
                                            tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getCurDateColor()));
                                        }else {
                                            tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                        }
                                    }else {
                                        tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    }
                                    rlyt.addView(tv);
                                    rl.addView(rlyt);
                                }
                                rl.setFocusable(false);
                                tword.addView(rl);
                            }
                            tword.setFocusable(false);
                            linear.addView(tword);
                            linear.setPadding(SceeanUtil.gSc(InvitationMode.this, 32, maxWidth),SceeanUtil.gSc(InvitationMode.this, 58, maxWidth),SceeanUtil.gSc(InvitationMode.this, 32, maxWidth),SceeanUtil.gSc(InvitationMode.this, 0, maxWidth));
                            ViewGroup.LayoutParams daLayoutParams = new LinearLayout.LayoutParams(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(), maxWidth)-(stroke*2),SceeanUtil.gSc(context, imTemp.getStyles().getHeight(),maxWidth)-(stroke*2));

                            linear.setFocusable(false);
                            lineLayout.setFocusable(false);
                            lineLayout.addView(linear,daLayoutParams);
                            lineLayout.setPadding(stroke,stroke,stroke,stroke);
                        }
                        // This drawable only draws the border and has no fill. The fill comes from
                        // the inner layout's background.
                        GradientDrawable drawable = new GradientDrawable();

                        drawable.setStroke(SceeanUtil.gSc(InvitationMode.this,imTemp.getChildStyles().getBorderWidth(),maxWidth),Color.parseColor(imTemp.getChildStyles().getBorderColor()));
                        lineLayout.setBackground(drawable);
                        baseView.addView(lineLayout, InmageParams);
                        break;
                    case "image":
                        // A plain image loads the element's value, with the element's opacity,
                        // rotation and corner radius applied.
                        RoundImageView imageView = new RoundImageView(context);
                        Glide.with(context).load(imTemp.getValue()).listener(requestListener).into(imageView);
                        imageView.setAlpha((float) imTemp.getStyles().getOpacity());
                        imageView.setFocusable(false);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setRotation((int)imTemp.getStyles().getRotate());
                        imageView.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                        baseView.addView(imageView, InmageParams);
                        break;
                    case "imgUpload":
                        if (isBuild) {
                            Matrix matrix = null;
                            // A matrix saved for this element id is handed to ZoomImageView, so an
                            // earlier pan or zoom comes back.
                            if (mapUpload!=null&&mapUpload.get(imTemp.getId())!=null){
                                matrix = mapUpload.get(imTemp.getId()).getMatrix();
                            }
                            ZoomImageView upImageView = new ZoomImageView(context, isBuild, new ZoomImageView.AddImgClick() {

                                @Override
                                public void onClick() {
                                    if (isScean){
                                        Intent intent_tejia = new Intent(InvitationMode.this, InvitationAvtivity.class);
                                        setResult(RESULT_OK, intent_tejia);
                                        finish();
                                        return;
                                    }

                                    Intent intent = new Intent(InvitationMode.this, MyInvitationHeta.class);
                                    intent.putExtra("width", imTemp.getStyles().getWidth());
                                    intent.putExtra("height", imTemp.getStyles().getHeight());
                                    intent.putExtra("type", imTemp.getType());
                                    intent.putExtra("matrix", mapUpload.get(imTemp.getId()));
                                    startActivity(intent);
                                }
                            },matrix);
                            // The image source is picked in this order: local path, then uploaded
                            // URL, then the element's own value.
                            String imgurl = imTemp.getValue();
                            if (mapUpload.get(imTemp.getId())!=null){
                                if (mapUpload.get(imTemp.getId()).getLocalPath()!=null){
                                    imgurl = mapUpload.get(imTemp.getId()).getLocalPath();
                                }else {
                                    imgurl = mapUpload.get(imTemp.getId()).getImgUrl();
                                }
                            }
                            if (matrix==null&&isBuild){
                                upImageView.setOncebool(true);
                            }
                            // isNetImgUrl stays true for a local file or an http URL containing
                            // "invi_". It becomes false for any other http URL or for null. It is
                            // passed to setButtonGone below.
                            boolean isNetImgUrl = true;
                            // A value containing "http" is loaded as remote; anything else
                            // non-null is treated as a file path. Both are loaded as Bitmaps
                            // through a CustomTarget, because ZoomImageView takes them through
                            // setImageBitmap.
                            if (imgurl != null && imgurl.contains("http")) {
                                Glide.with(context).asBitmap().load(imgurl).into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        upImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                                if (!imgurl.contains("invi_")){
                                    isNetImgUrl = false;
                                }
                            }else if (imgurl==null){
                                isNetImgUrl = false;
                            }
                            else {
                                Glide.with(context).asBitmap().load(new File(imgurl)).into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        upImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                            }

                            upImageView.setAlpha((float) imTemp.getStyles().getOpacity());
                            upImageView.setRotation((int)imTemp.getStyles().getRotate());

                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, (double) 52,maxWidth), SceeanUtil.gSc(context, (double) 52,maxWidth));
                            layoutParams.leftToLeft = R.id.idConten;
                            layoutParams.topToTop = R.id.idConten;
                            // The 52-unit button is centred on the element. For example, left 100
                            // and width 300 give 100 + 150 − 26 = 224.
                            double left = imTemp.getStyles().getLeft() + (imTemp.getStyles().getWidth()) / 2.0 - 26;
                            double top = imTemp.getStyles().getTop() + (imTemp.getStyles().getHeight()) / 2.0 - 26;
                            layoutParams.leftMargin = SceeanUtil.gSc(context, left,maxWidth);
                            layoutParams.topMargin = SceeanUtil.gSc(context, top,maxWidth);
                            Button button = new Button(context);


                            button.setBackgroundResource(R.drawable.invitation_img_build);

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (isScean){
                                        Intent intent_tejia = new Intent(InvitationMode.this, InvitationAvtivity.class);
                                        setResult(RESULT_OK, intent_tejia);
                                        finish();
                                        return;
                                    }
                                    Intent intent = new Intent(InvitationMode.this, MyInvitationHeta.class);
                                    intent.putExtra("width", imTemp.getStyles().getWidth());
                                    intent.putExtra("height", imTemp.getStyles().getHeight());
                                    intent.putExtra("type", imTemp.getType());
                                    intent.putExtra("matrix", mapUpload.get(imTemp.getId()));
                                    InvitationMode.this.startActivity(intent);
                                }
                            });
                            upImageView.setButtonGone(button,isNetImgUrl||!isBuild||isScean);
                            upImageView.setImageOnclickLister(v -> {
                                if (!isBuild){
                                    return;
                                }
                                if (isScean){
                                    Intent intent_tejia = new Intent(InvitationMode.this, InvitationAvtivity.class);
                                    setResult(RESULT_OK, intent_tejia);
                                    finish();
                                    return;
                                }

                                Intent intent = new Intent(InvitationMode.this, MyInvitationHeta.class);
                                // These extras read the field InvitationMode.this.imTemp, which
                                // holds the first imgUpload element stored further down, not the
                                // element this view was built for. The two listeners above use the
                                // lambda's element instead.
                                intent.putExtra("width", InvitationMode.this.imTemp.getStyles().getWidth());
                                intent.putExtra("height", InvitationMode.this.imTemp.getStyles().getHeight());
                                intent.putExtra("type", InvitationMode.this.imTemp.getType());
                                intent.putExtra("matrix", mapUpload.get(InvitationMode.this.imTemp.getId()));
                                startActivity(intent);
                            },isBuild);
                            // 添加被圆角
                            upImageView.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                            baseView.addView(upImageView, InmageParams);
                            // Only the first imgUpload element the activity meets is kept in the
                            // field. In isScean mode it also opens HetaIamgeClipActivity after a
                            // 200 ms delay. Later imgUpload elements, on this page or others, skip
                            // this block.
                            if (InvitationMode.this.imTemp==null){
                                InvitationMode.this.imTemp = imTemp;
                                mHander.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isScean) {
                                            Intent i = new Intent(InvitationMode.this, HetaIamgeClipActivity.class);
                                            if (imTemp.getType().equals("imgUpload")) {
                                                i.putExtra("shape", 1 + "");
                                            }
                                            i.putExtra("width", imTemp.getStyles().getWidth());
                                            i.putExtra("height", imTemp.getStyles().getHeight());
                                            i.putExtra("type", imTemp.getType());
                                            startActivity(i);
                                        }
                                    }
                                }, 200);
                            }
                            // The watermark appears only on http images without "invi_" and only
                            // when its style is not "none". "white" picks the white asset, and any
                            // other value picks the black one.
                            if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getWatermark()!=null&&!imTemp.getChildStyles().getWatermark().equals("none")
                                    &&!imgurl.contains("invi_")&&imgurl.contains("http")){
                                ConstraintLayout.LayoutParams layout_ima = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, 90.0,maxWidth), SceeanUtil.gSc(context, 24.0,maxWidth));
                                layout_ima.leftToLeft = R.id.idConten;
                                layout_ima.topToTop = R.id.idConten;

                                // The 90×24 watermark is centred horizontally and sits on the
                                // element's bottom edge. For example, left 100 and width 300 give
                                // 100 + 105 = 205; top 50 and height 400 give 426.
                                double line =imTemp.getStyles().getLeft()+(imTemp.getStyles().getWidth()-90)/2.0;
                                double tops = imTemp.getStyles().getTop()+(imTemp.getStyles().getHeight()-24);
                                layout_ima.leftMargin = SceeanUtil.gSc(context, line,maxWidth);
                                layout_ima.topMargin = SceeanUtil.gSc(context, tops,maxWidth);
                                ImageView imageami = new ImageView(InvitationMode.this);

                                if (imTemp.getChildStyles().getWatermark().equals("white")){
                                    Glide.with(context).load("https://img.example/img/invitation/watermark_white.png").into(imageami);
                                }else {
                                    Glide.with(context).load("https://img.example/img/invitation/watermark_black.png").into(imageami);
                                }
                                baseView.addView(imageami, layout_ima);
                            }


                            // The button is added last so it is drawn above the image and the
                            // watermark.
                            baseView.addView(button, layoutParams);

                        }else {
                            RoundImageView imageViewslu = new RoundImageView(context);
                            String imgUrl = null;
                            // Outside build mode, only a local path from mapUpload replaces the
                            // element's value. An uploaded URL in mapUpload is not used here.
                            if (mapUpload.get(imTemp.getId())!=null&&mapUpload.get(imTemp.getId()).getLocalPath()!=null){
                                imgUrl = mapUpload.get(imTemp.getId()).getLocalPath();
                            }
                            if (imgUrl==null)
                                Glide.with(context).load(imTemp.getValue()).listener(requestListener).into(imageViewslu);
                            else {
                                Glide.with(context).load(new File(imgUrl)).listener(requestListener).into(imageViewslu);
                            }
                            imageViewslu.setAlpha((float) imTemp.getStyles().getOpacity());
                            imageViewslu.setFocusable(false);
                            imageViewslu.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageViewslu.setRotation((int)imTemp.getStyles().getRotate());
                            imageViewslu.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                            baseView.addView(imageViewslu, InmageParams);

                            // This watermark check tests the element's own value, even when a
                            // local file is what is displayed.
                            if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getWatermark()!=null&&!imTemp.getChildStyles().getWatermark().equals("none")
                                    &&!imTemp.getValue().contains("invi_")&&imTemp.getValue().contains("http")){
                                ConstraintLayout.LayoutParams layout_ima = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, 90.0,maxWidth), SceeanUtil.gSc(context, 24.0,maxWidth));
                                layout_ima.leftToLeft = R.id.idConten;
                                layout_ima.topToTop = R.id.idConten;

                                double line =imTemp.getStyles().getLeft()+(imTemp.getStyles().getWidth()-90)/2.0;
                                double tops = imTemp.getStyles().getTop()+(imTemp.getStyles().getHeight()-24);
                                layout_ima.leftMargin = SceeanUtil.gSc(context, line,maxWidth);
                                layout_ima.topMargin = SceeanUtil.gSc(context, tops,maxWidth);
                                ImageView imageami = new ImageView(InvitationMode.this);

                                if (imTemp.getChildStyles().getWatermark().equals("white")){
                                    Glide.with(context).load("https://img.example/img/invitation/watermark_white.png").into(imageami);
                                }else {
                                    Glide.with(context).load("https://img.example/img/invitation/watermark_black.png").into(imageami);
                                }
                                baseView.addView(imageami, layout_ima);
                            }
                        }
                        break;
                    case "colorBlock": {
                        RelativeLayout relativeLayout = new RelativeLayout(context);
                        GradientDrawable drawable = new GradientDrawable();
                        // A comma-separated borderRadius sets each corner through getRadiusArr.
                        // Otherwise a single number is scaled against invitationModel.getWidth().
                        if (imTemp.getStyles().getBorderRadius().contains(",")){
                            drawable.setCornerRadii(getRadiusArr(imTemp.getStyles().getBorderRadius()));
                        }else {
                            drawable.setCornerRadius(SceeanUtil.gSc(InvitationMode.this,Double.parseDouble(imTemp.getStyles().getBorderRadius()), invitationModel.getWidth()));
                        }

                        // If either the color or the opacity contains "|", a gradient is built
                        // from both. Otherwise childStyles supplies a solid color and opacity when
                        // both are set. Failing that, the element's own background color and
                        // opacity are used.
                        if (imTemp.getChildStyles()!=null&&(imTemp.getChildStyles().getBackgroundColor()!=null&&imTemp.getChildStyles().getBackgroundColor().contains("|")||imTemp.getChildStyles().getBackgroundOpacity()!=null&&imTemp.getChildStyles().getBackgroundOpacity().contains("|"))){
                            drawable.setColors(parserColorNum(imTemp.getChildStyles().getBackgroundColor(),imTemp.getChildStyles().getBackgroundOpacity()));
                        }else if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getBackgroundColor()!=null&&imTemp.getChildStyles().getBackgroundOpacity()!=null) {
                            drawable.setColor(Color.parseColor(imTemp.getChildStyles().getBackgroundColor()));
                            drawable.setAlpha((int)(Double.parseDouble(imTemp.getChildStyles().getBackgroundOpacity())*255));
                        }else {
                            drawable.setColor(Color.parseColor(imTemp.getStyles().getBackgroundColor()));
                            drawable.setAlpha((int) (imTemp.getStyles().getOpacity()*255));
                        }
                        // A border is drawn only when childStyles gives a border color.
                        if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getBorderColor()!=null){
                            drawable.setStroke(SceeanUtil.gSc(InvitationMode.this,imTemp.getChildStyles().getBorderWidth(), invitationModel.getWidth()),Color.parseColor(imTemp.getChildStyles().getBorderColor()));
                        }

                        relativeLayout.setBackground(drawable);
                        relativeLayout.setRotation(Float.parseFloat(imTemp.getStyles().getRotate()+""));
                        baseView.addView(relativeLayout, InmageParams);
                        break;
                    }
                    case "countdown":
                        LinearLayout layout = new LinearLayout(InvitationMode.this);
                        if (imTemp.getChildStyles().getOrientation().equals("horizontal")){
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                        }else {
                            layout.setOrientation(LinearLayout.VERTICAL);
                        }
                        // Adds four DownTimerView instances, for indexes 0 to 3, all from the same
                        // value and element.
                        for (int i = 0; i < 4; i++) {
                            DownTimerView downTimerView = new DownTimerView(InvitationMode.this,imTemp.getValue(),i,imTemp,maxWidth);
                            layout.addView(downTimerView);
                        }
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(InvitationMode.this, MyAppointmentActivity.class);
                                startActivity(intent);
                            }
                        });
                        baseView.addView(layout, InmageParams);
                        break;
                    case "location":
                        CardView address_cardview = new CardView(InvitationMode.this);
                        address_cardview.setCardElevation(0);
                        address_cardview.setRadius(SceeanUtil.gSc(InvitationMode.this,Double.parseDouble(imTemp.getStyles().getBorderRadius()), invitationModel.getWidth()));
                        ImageView address_imageView = new ImageView(context);
                        address_imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        address_imageView.setAlpha((float) imTemp.getStyles().getOpacity());
                        address_imageView.setRotation((int)imTemp.getStyles().getRotate());
                        // Without a poiItem, the cached GolbalValue bitmap is shown if there is
                        // one, or else the element's value is loaded. With a poiItem, the cached
                        // bitmap is passed to Glide.
                        if (poiItem==null){
                            if (GolbalValue.getBitmapAmap()!=null){
                                address_imageView.setImageBitmap(GolbalValue.getBitmapAmap());
                            }else {
                                Glide.with(context).load(imTemp.getValue()).into(address_imageView);
                            }
                        }else {
                            Glide.with(context).load(GolbalValue.getBitmapAmap()).into(address_imageView);
                        }
                        address_cardview.addView(address_imageView);
                        baseView.addView(address_cardview, InmageParams);
                        // The add-address overlay appears only in build mode, outside isScean,
                        // with no poiItem, and when the saved amap id is null or equals the fixed
                        // id in this condition.
                        if (poiItem==null&&!isScean&&isBuild&&(myInviModel.getAmapId()==null||"B0FFK9JHK3".equals(myInviModel.getAmapId()))){
                            View lintout = LayoutInflater.from(context).inflate(R.layout.invitation_mode_addaddress, null, false);
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) SceeanUtil.getSceeaDptoPx(context,80), (int) SceeanUtil.getSceeaDptoPx(context,30));
                            layoutParams.leftToLeft =  R.id.idConten;
                            layoutParams.topToTop = R.id.idConten;

                            // The margins centre a 76×22 dp box on the element, while the overlay
                            // itself is 80×30 dp.
                            layoutParams.leftMargin = SceeanUtil.gSc(context, imTemp.getStyles().getLeft(),maxWidth)+(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(), maxWidth)-(int) SceeanUtil.getSceeaDptoPx(context,76))/2;
                            layoutParams.topMargin = SceeanUtil.gSc(context, imTemp.getStyles().getTop(),maxWidth)+(SceeanUtil.gSc(context, imTemp.getStyles().getHeight(), maxWidth)-(int) SceeanUtil.getSceeaDptoPx(context,22))/2;
                            baseView.addView(lintout, layoutParams);
                        }
                        address_imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isScean)
                                    return;
                                Intent intent = new Intent(InvitationMode.this, MyInvitatioSetActivity.class);
                                intent.putExtra("invisite_key", true);
                                startActivity(intent);
                            }
                        });
                        break;
                }
            });
            return baseView;
        }
    }
}
