package com.fenvelin.wewedding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fenvelin.datepicker.CustomDatePicker;
import com.fenvelin.datepicker.DateFormatUtils;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.util.LunarCalendarlUtils;

public class InvitationMode extends AppCompatActivity implements View.OnClickListener {
    InvitationModel invitationModel;
    boolean isBuild;
    LongImageAdapter longImageAdapter;
    private RelativeLayout relaLoading;
    private Handler mHander = new Handler();
    int numberTemp;
    private Runnable mCounter;

    class LongImageAdapter extends BaseAdapter {
        CustomDatePicker mTimerPicker;

        Activity mAcity;

        int maxWidth;

        final void closeLoadingDialog() {
            // The loading view is hidden only once numberTemp drops below 1. mCounter is scheduled
            // 100 ms later only while isBuild is false.
            if (numberTemp < 1) {
                relaLoading.setVisibility(View.GONE);
                if (!isBuild) {
                    mHander.postDelayed(mCounter, 100);
                }
            }
        }

        private Drawable getBackground(String color, double border) {
            int backColor = Color.parseColor("#00ffffff");
            if (!TextUtils.isEmpty(color) && !color.equals("transparent")) {
                // Only 7-character colours such as "#RRGGBB" are used. Empty, "transparent" or
                // other lengths fall back to fully transparent.
                backColor = Color.parseColor(color.length() == 7 ? color : "#00ffffff");
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(backColor);
            // The radius is truncated to whole pixels.
            gradientDrawable.setCornerRadius((int) border);
            return gradientDrawable;
        }

        private float[] getRadiusArr(String radius) {
            String[] radiusArrStr = radius.split(",");
            if (radiusArrStr.length == 4) {
                // Four comma-separated values are read in the order top-left, top-right,
                // bottom-right, bottom-left, each scaled against maxWidth.
                float jdl = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[0]), maxWidth);
                float jdr = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[1]), maxWidth);
                float jbr = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[2]), maxWidth);
                float jbl = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[3]), maxWidth);
                // Each corner takes an x and a y radius, so each value is written twice to give
                // the eight floats GradientDrawable expects.
                return new float[]{
                        jdl, jdl,
                        jdr, jdr,
                        jbr, jbr,
                        jbl, jbl
                };
            } else {
                // Any count other than four is parsed as a single number and applied to all
                // corners.
                float jdl = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radius), maxWidth);
                return new float[]{
                        jdl, jdl,
                        jdl, jdl,
                        jdl, jdl,
                        jdl, jdl
                };
            }

        }

        // Builds ARGB colours by inserting the opacity (0..1 scaled to a hex byte) right after '#'
        private int[] parserColorNum(String color, String colorNum) {
            int[] resp = new int[2];
            String[] colorTh = new String[2];
            String[] colorNumTh = new String[2];
            // A single colour or opacity without "|" is used for both gradient ends.
            if (color.contains("|")) {
                colorTh = color.split("[|]");
            } else {
                colorTh[0] = color;
                colorTh[1] = color;
            }
            if (colorNum.contains("|")) {
                colorNumTh = colorNum.split("[|]");
            } else {
                colorNumTh[0] = colorNum;
                colorNumTh[1] = colorNum;
            }

            double backColor1Num = Double.parseDouble(colorNumTh[0]);
            double backColor2Num = Double.parseDouble(colorNumTh[1]);

            StringBuilder builder1 = new StringBuilder(colorTh[0]);
            // Opacity is scaled to 0..255 and truncated, then hex-encoded. For example, 0.5 gives
            // 127, which is "7f", so "#ff0000" becomes "#7fff0000". This only parses as ARGB when
            // the colour is a 7-character "#RRGGBB".
            String colorNum1 = Integer.toHexString((int) (backColor1Num * 255));
            // Values under 16 give one hex digit, so they are zero-padded to keep the byte two
            // digits wide. For example, 0.05 gives 12, which is "c" and becomes "0c".
            colorNum1 = colorNum1.length() == 1 ? ("0" + colorNum1) : colorNum1;
            builder1.insert(1, colorNum1);

            StringBuilder builder2 = new StringBuilder(colorTh[1]);
            String colorNum2 = Integer.toHexString((int) (backColor2Num * 255));
            colorNum2 = colorNum2.length() == 1 ? ("0" + colorNum2) : colorNum2;
            builder2.insert(1, colorNum2);

            int backColor11 = Color.parseColor(builder1.toString());
            int backColor22 = Color.parseColor(builder2.toString());
            resp[0] = backColor11;
            resp[1] = backColor22;

            return resp;
        }

        private int getTextAlignment(String textAlign) {
            // Unknown alignment values fall back to START.
            int textAlignment = Gravity.START;
            switch (textAlign) {
                case "center":
                    textAlignment = Gravity.CENTER_HORIZONTAL;
                    break;
                case "left":
                    textAlignment = Gravity.START;
                    break;
                case "right":
                    textAlignment = Gravity.END;
                    break;
            }
            return textAlignment;
        }

        final void initTimerPicker(InvitationModel.PagesDTO.ElementsDTO dto) {
            // Selection starts at the current time, so past dates cannot be picked. The upper
            // bound is a fixed date.
            String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
            String endTime = "2030-12-31 23:59:00";
            mTimerPicker = new CustomDatePicker(mAcity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    String now = DateFormatUtils.long2Str(timestamp, true);
                    longImageAdapter.notifyDataSetChanged();
                    // The picked time is written to every time-like element on every page, not
                    // only to dto.
                    invitationModel.getPages().forEach(pagesDTO -> {
                        pagesDTO.getElements().forEach(elements -> {
                            if (elements.getType().equals("timePicker") || elements.getType().equals("calendar") || elements.getType().equals("countdown")) {
                                elements.setValue(now);
                            }
                            if (elements.getType().equals(dto.getType())) {
                                updateNotice(elements);
                            }
                            if (elements.getType().equals("timeLunarPicker")) {
                                // The lunar text is built from the date-only string plus the
                                // weekday of the same timestamp.
                                String nowYear = DateFormatUtils.long2Str(timestamp, false);
                                LunarCalendarlUtils lunarCalendarUtil = new LunarCalendarlUtils();
                                lunarCalendarUtil.initLunarCalendarInfo(nowYear);
                                String lunarTime = "";
                                lunarTime += lunarCalendarUtil.getGanZhiYear() + "年 "
                                        + lunarCalendarUtil.getLunarMonth() + "月"
                                        + lunarCalendarUtil.getLunarDay() + "日 (星期" + DateFormatUtils.long2week(timestamp) + ")";
                                elements.setValue(lunarTime);
                            }
                        });
                    });
                    // The shared data is saved only after every page has been updated.
                    SaveShareTempData();
                }
            }, beginTime, endTime);
            mTimerPicker.setCancelable(true);//是否可以取消
            mTimerPicker.setCanShowPreciseTime(true);//是否展示到时分秒
            mTimerPicker.setScrollLoop(true);//是否滚动循环
            mTimerPicker.setCanShowAnim(true);//是否展示动画
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        class ModeButton {
            Button btn;
            ConstraintLayout.LayoutParams layoutParams;

            public ModeButton(Button btn, ConstraintLayout.LayoutParams layoutParams) {
                this.btn = btn;
                this.layoutParams = layoutParams;
            }
        }

    }

    public interface OnCallBackDialog {
        //定义接口
        void callBack(boolean isOk);
    }
}
