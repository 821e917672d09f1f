/*
 * A screen where the user edits a FilterParams (price range, wedding date, service type, sex) and
 * sends it back to the activity that opened it. onNewIntent reads the filter from the intent,
 * drops any cached service list, starts loading the services for the filter's worker type, and
 * copies the filter into the views through refreshViews. The date, service and sex dialogs write
 * straight into filter and refresh only their own view. The price fields are read only when
 * submitting: submitFilter validates them, stores them, saves filter into a Bundle, sets RESULT_OK
 * and finishes. Both the submit button and the close image go through submitFilter.
 */
package com.fenvelin.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.Service;
import com.fenvelin.user.data.cache.CachedApiTask;
import com.fenvelin.user.dialog.DatePickerDialog;
import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.ui.model.FilterParams;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.view.TitleView;
import fenvelin.util.ViewStyler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WorkFilterActivity extends SuperActivity {
    @Bind(R.id.imgClose) ImageView imgClose;
    @Bind(R.id.editMinc) EditText editMinc;
    @Bind(R.id.editMaxc) EditText editMaxc;
    @Bind(R.id.textView8) TextView textView8;
    @Bind(R.id.textWeddate) TextView textWeddate;
    @Bind(R.id.textType) TextView textType;
    @Bind(R.id.textSex) TextView textSex;
    @Bind(R.id.btnReset) Button btnReset;
    @Bind(R.id.btnSubmit) Button btnSubmit;
    @Bind(R.id.titleView) TitleView titleView;

    /**
     * The one editable state of the screen. Every dialog changes it, submitFilter returns it, and
     * resetFilter and onNewIntent replace the whole instance.
     */
    FilterParams filter;

    // cached service list for the current worker type
    ArrayList<Service> services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workfilter);
        // Binding has to follow setContentView, because the lookups search the layout that was
        // just inflated.
        ButterKnife.bind(this);

        titleView.setBackVisible(false);
        ViewStyler.setStyle(btnSubmit, getResources().getColor(R.color.primary), Color.WHITE, 4);
        ViewStyler.setBorderStyle(btnReset, Color.WHITE, 0xFF555555, 4);

        // Closing also submits, so the current inputs are applied rather than thrown away. An
        // invalid price leaves the screen open with a toast.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFilter();
            }
        });
        textType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceChoice();
            }
        });
        textSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });

        textWeddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFilter();
            }
        });

        // Sending the launch intent through onNewIntent means the first launch and any later
        // delivery of an intent share one setup path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        filter = FilterParams.fromIntent(intent);
        // The list cached for the previous worker type is discarded before reloading, so the
        // service dialog never shows another type's services.
        services = null;

        loadServices(filter.workerType);

        refreshViews();
    }

    private void refreshViews() {
        refreshType();
        refreshSex();
        refreshWeddate();
        refreshPrice();
    }

    // a negative price means no limit
    private void refreshPrice() {
        // A negative bound is shown as an empty field. For example, minPrice 200 shows "200", and
        // minPrice -1 shows nothing.
        if (filter.minPrice < 0) {
            editMinc.setText(null);
        } else {
            editMinc.setText(String.valueOf(filter.minPrice));
        }

        if (filter.maxPrice < 0) {
            editMaxc.setText(null);
        } else {
            editMaxc.setText(String.valueOf(filter.maxPrice));
        }
    }

    final void refreshWeddate() {
        if (filter.weddingDate == null)
            textWeddate.setText("不限");
        else
            textWeddate.setText(DateUtil.format("yyyy-MM-dd", filter.weddingDate));
    }

    // sex: 0 male, 1 female, -1 any
    final void refreshSex() {
        if (filter.sex == 0)
            textSex.setText("男");
        else if (filter.sex == 1)
            textSex.setText("女");
        else {
            // Any value other than 0 or 1 is rewritten to -1 here, so later code sees only 0, 1 or
            // -1. For example, 5 becomes -1 and is shown as the unrestricted label.
            filter.sex = -1;
            textSex.setText("不限");
        }
    }

    final void refreshType() {
        if (filter.service == null)
            textType.setText("不限");
        else
            textType.setText(filter.service.getName());
    }

    /**
     * The picker opens at the chosen wedding date, or at today when none is set.
     */
    final void showDatePicker() {
        Date date = filter.weddingDate;
        if (date == null) date = new Date();

        final Calendar calendar =  Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // The captured calendar changes only year, month and day, so the stored Date keeps
                // the time of day of the start date.
                calendar.set(year, monthOfYear, dayOfMonth);
                filter.weddingDate = calendar.getTime();
                refreshWeddate();
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    final void submitFilter() {
        String minprice = editMinc.getText().toString();
        String maxprice = editMaxc.getText().toString();

        // This first pass only checks that the text parses. Non-numeric or out-of-int-range text,
        // such as "99999999999", shows the error toast and returns before filter is touched.
        try {
            if (!minprice.isEmpty()) Integer.parseInt(minprice);
            if (!maxprice.isEmpty()) Integer.parseInt(maxprice);
        } catch (NumberFormatException e) {
            showToast("价格输入错误");
            return;
        }
        // With both bounds given, negatives and min greater than max are rejected. For example,
        // 500 and 200 fail, while 200 and 500, or 300 and 300, are stored as they are.
        if (!minprice.isEmpty() && !maxprice.isEmpty()) {
            int min = Integer.parseInt(minprice);
            int max = Integer.parseInt(maxprice);
            if (min < 0 || max < 0 || min > max) {
                showToast("价格输入错误");
                return;
            }

            filter.minPrice = min;
            filter.maxPrice = max;
        } else if (!minprice.isEmpty()) {
            int min = Integer.parseInt(minprice);
            if (min < 0) {
                showToast("价格输入错误");
                return;
            }

            filter.minPrice = min;
            filter.maxPrice = -1;
        } else if (!maxprice.isEmpty()) {
            int max = Integer.parseInt(maxprice);
            if (max < 0) {
                showToast("价格输入错误");
                return;
            }

            filter.minPrice = -1;
            filter.maxPrice = max;
        } else {
            // Both fields empty clears both price limits.
            filter.minPrice = -1;
            filter.maxPrice = -1;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the result back with FilterParams.fromIntent on the returned intent.
        filter.saveToBundle(bundle);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * When the list is not loaded yet, this only shows the loading indicator and starts a load.
     * onSuccess stores the list without opening the dialog, so the dialog opens on a later tap.
     */
    void showServiceChoice() {
        if (services != null)
            showServiceDialog(services);
        else {
            showLoading();
            loadServices(filter.workerType);
        }
    }

    void loadServices(final int type) {
        Type listType = new TypeToken<ArrayList<Service>>() {}.getType();
        // The cache key includes the worker type, so each type keeps its own cached list. The
        // TypeToken supplies the generic ArrayList<Service> type that the task needs to produce
        // the list.
        AsyncLoader<ArrayList<Service>> task = new CachedApiTask<>("WORKER_SERVICE_" + type,
                listType, ApiClient.serviceApi.getServices(type));
        task.setCallback(new AsyncLoader.Callback<ArrayList<Service>>() {
            @Override
            public void onSuccess(ArrayList<Service> result) {
                // The result is kept only if the worker type has not changed since the request, so
                // a late response for a replaced type is dropped. On failure services stays null,
                // and the next tap on the type field retries.
                if (type == filter.workerType)
                    services = result;
                hideLoading();
            }

            @Override
            public void onFailure(Exception e) {
                hideLoading();
            }
        });
        task.execute(type);
    }

    void showServiceDialog(final ArrayList<Service> services_) {
        // Item 0 is the unrestricted label, and service i sits at position i + 1. The loop finds
        // the preselected position by matching service ids. For example, if the chosen service has
        // the id of index 1, which becomes 2. No match leaves it at 0.
        CharSequence[] items = new CharSequence[services_.size() + 1];
        items[0] = "不限";
        int which = 0;
        for (int i = services_.size() - 1;i >= 0;i--) {
            Service service = services_.get(i);
            items[i + 1] = service.getName();
            if (filter.service != null && service.getServiceId().equals(filter.service.getServiceId()))
                which = i + 1;
        }
        new AlertDialog.Builder(context).setSingleChoiceItems(items, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Reverses the position shift: position 0 clears the service, and position k picks
                // services_.get(k - 1).
                filter.service = which > 0 ? services_.get(which - 1) : null;

                refreshType();
            }
        }).create().show();
    }

    void showSexDialog() {
        CharSequence[] items = new CharSequence[3];
        items[0] = "不限";
        items[1] = "男";
        items[2] = "女";
        // Dialog positions 0, 1 and 2 map to sex -1, 0 and 1. For example, sex 1 preselects
        // position 2, and picking position 1 stores 0.
        int which = 0;
        if (filter.sex == 0)
            which = 1;
        else if (filter.sex == 1)
            which = 2;
        new AlertDialog.Builder(context).setSingleChoiceItems(items, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (which == 0)
                    filter.sex = -1;
                else if (which == 1)
                    filter.sex = 0;
                else if (which == 2)
                    filter.sex = 1;

                refreshSex();
            }
        }).create().show();
    }

    void resetFilter() {
        // The worker type is kept, so the loaded services still apply. Nothing is returned to the
        // caller; only the views are refreshed.
        filter = new FilterParams(filter.workerType);
        refreshViews();
    }

    @Override
    public void onResume() {
        // Analytics page start here and page end in onPause are paired under the same page name.
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }
}
