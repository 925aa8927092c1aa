/*
 * Stand-in for com.lljjcoder.citypickerview.widget.CityPicker (CityPickerView, not served here):
 * a dialog with a province column and a city column from a small built-in list. Tapping a
 * province fills the city column, tapping a city marks it, "确定" reports (province, city,
 * district) and "取消" reports a cancel. The district is "" when only province and city are shown.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CityPicker {

    /**
     * Only these 11 provinces and their few cities can be picked, while the library reads a full
     * province, city and district list.
     */
    private static final String[][] PLACES = {
            {"北京市", "北京市"},
            {"天津市", "天津市"},
            {"上海市", "上海市"},
            {"重庆市", "重庆市"},
            {"河北省", "石家庄市", "唐山市", "保定市"},
            {"江苏省", "南京市", "苏州市", "无锡市"},
            {"浙江省", "杭州市", "宁波市", "温州市"},
            {"湖北省", "武汉市", "宜昌市", "襄阳市"},
            {"湖南省", "长沙市", "株洲市", "湘潭市", "岳阳市", "常德市"},
            {"广东省", "广州市", "深圳市", "东莞市", "佛山市"},
            {"四川省", "成都市", "绵阳市"},
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder builder;
    private final Dialog dialog;
    private final LinearLayout cityColumn;
    private int province;
    private int city;
    private OnCityItemClickListener listener;

    private CityPicker(Builder b) {
        builder = b;
        Context context = b.context;
        for (int i = 0; i < PLACES.length; i++) {
            if (PLACES[i][0].equals(b.province)) {
                province = i;
            }
        }
        city = Math.max(0, indexOf(PLACES[province], b.city) - 1);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor(b.cancelTextColor));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor(b.confirTextColor));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // The district is echoed from the builder and never chosen here; the library
                    // lets the user pick it on a third wheel.
                    listener.onSelected(PLACES[province][0], PLACES[province][city + 1],
                            builder.onlyShowProvinceAndCity ? "" : builder.district);
                }
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        LinearLayout provinceColumn = new LinearLayout(context);
        cityColumn = new LinearLayout(context);
        // visibleItemsCount only sets the column height, since items sit in plain scrolling lists
        // rather than the library's wheels that centre the chosen row.
        int height = b.visibleItemsCount * (int) ((b.textSize + 2 * b.itemPadding)
                * context.getResources().getDisplayMetrics().density);
        columns.addView(scroll(provinceColumn), new LinearLayout.LayoutParams(0, height, 1));
        columns.addView(scroll(cityColumn), new LinearLayout.LayoutParams(0, height, 1));
        root.addView(columns);
        for (int i = 0; i < PLACES.length; i++) {
            final int index = i;
            provinceColumn.addView(item(PLACES[i][0], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    province = index;
                    city = 0;
                    fillCities();
                }
            }));
        }
        fillCities();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int indexOf(String[] row, String name) {
        for (int i = 1; i < row.length; i++) {
            if (row[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private ScrollView scroll(LinearLayout column) {
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(builder.context);
        scrollView.addView(column);
        return scrollView;
    }

    private TextView item(String text, View.OnClickListener onClick) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(builder.textSize);
        view.setTextColor(builder.textColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, builder.itemPadding, 0, builder.itemPadding);
        view.setOnClickListener(onClick);
        return view;
    }

    private void fillCities() {
        cityColumn.removeAllViews();
        for (int i = 1; i < PLACES[province].length; i++) {
            final int index = i - 1;
            TextView view = item(PLACES[province][i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    city = index;
                    fillCities();
                }
            });
            // With no wheel, the chosen city is shown only by this shading, and the chosen
            // province is not marked at all.
            view.setBackgroundColor(index == city ? Color.parseColor("#DDDDDD") : Color.TRANSPARENT);
            cityColumn.addView(view);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {

        private final Context context;
        private int textSize = 18;
        private boolean onlyShowProvinceAndCity;
        private String confirTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int textColor = Color.BLACK;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** The columns are plain lists here, so the cyclic flags change nothing. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
