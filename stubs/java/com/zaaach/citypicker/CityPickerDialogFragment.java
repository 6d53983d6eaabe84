// Stand-in for CityPicker 2.x's picker screen (library not served here): located city, hot cities and a name field, in a full-screen dialog.
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is the located city (tapping it while not located asks the host to locate again), rows
 * 1..n the hot cities. onPick gets the row (-1 for a typed name); closing without a pick reports
 * onCancel.
 */
public class CityPickerDialogFragment extends DialogFragment {

    private boolean animation;
    private final List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private LocatedCity located;
    private boolean locateFailed;
    private boolean locateAsked;
    private boolean picked;
    private ArrayAdapter<String> adapter;

    void setup(boolean animation, List<HotCity> cities, OnPickListener listener) {
        this.animation = animation;
        if (cities != null) {
            hotCities.addAll(cities);
        }
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(requireContext());
        cancel.setText("取消");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        EditText input = new EditText(requireContext());
        input.setHint("输入城市名");
        input.setSingleLine(true);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(requireContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String name = input.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                // A typed name becomes a City with empty province and code, reported at row -1.
                // CityPicker's own screen instead filters its bundled city list as the user types
                // and has no confirm button.
                pick(-1, new City(name, "", ""));
            }
        });
        bar.addView(confirm);
        root.addView(bar);

        // The rows hold only the located city and the hot cities. CityPicker's own screen also
        // lists every city from its bundled list, with a letter index bar.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(requireContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                if (located != null) {
                    pick(0, located);
                } else {
                    requestLocation();
                }
            } else {
                pick(position, hotCities.get(position - 1));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        fillRows();
        return root;
    }

    @Override
    public void onStart() {
        if (animation && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        super.onStart();
        if (!locateAsked) {
            locateAsked = true;
            requestLocation();
        }
    }

    private void requestLocation() {
        locateFailed = false;
        fillRows();
        if (listener != null) {
            listener.onLocate();
        }
    }

    void locateComplete(LocatedCity city) {
        located = city;
        locateFailed = city == null;
        fillRows();
    }

    private void fillRows() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        if (located != null) {
            adapter.add("当前定位城市：" + located.getName());
        } else {
            adapter.add(locateFailed ? "定位失败，点击重新定位" : "正在定位…");
        }
        for (HotCity city : hotCities) {
            adapter.add(city.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(int position, City city) {
        picked = true;
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onPick(position, city);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!picked && listener != null) {
            picked = true;
            listener.onCancel();
        }
    }
}
