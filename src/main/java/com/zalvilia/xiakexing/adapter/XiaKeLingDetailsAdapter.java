/*
 * Reuses MoneyAdapter's row layout and binding unchanged for the Xiakeling detail list.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;

import com.zalvilia.xiakexing.entity.XiaKeLingBean;

import java.util.List;

/**
 * 侠客令明细列表，与我的侠客令页面的记录列表相同
 */
public class XiaKeLingDetailsAdapter extends MoneyAdapter {

    public XiaKeLingDetailsAdapter(Context context, List<XiaKeLingBean> list) {
        super(context, list);
    }
}
