/*
 * Checks the 侠客令 mall in Robolectric: it reads the name on each list row, taps the second row,
 * then builds the detail screen from the intent that tap starts and checks its three fields. The
 * detail screen only sees that captured intent, so the extras the list puts on it decide the
 * detail text.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.main.MallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 侠客令商城列出三件商品，点一件打开它的详情
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Test
    public void mallListsThreeItemsAndOpensTheTappedOne() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        assertEquals("侠客令商城", ((TextView) mall.findViewById(R.id.tv_title)).getText().toString());
        ListView list = mall.findViewById(R.id.list_item);
        // The adapter is asked directly, so the count does not depend on how many rows the list
        // has laid out.
        assertEquals(3, list.getAdapter().getCount());
        String[] names = {"吸盘式支架", "行车记录仪", "车载careplay"};
        for (int i = 0; i < 3; i++) {
            // getView with a null convertView inflates a fresh row for position i, so each name is
            // read without scrolling the list.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.shop_name);
            assertEquals(names[i], name.getText().toString());
        }

        // Position 1 is the second item, 行车记录仪; the price and 侠客令 figures checked below belong to
        // that index.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The started intent is only recorded, not launched, so the detail activity has to be
        // built from it by hand.
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(MallDetailedActivity.class.getName(), next.getComponent().getClassName());

        MallDetailedActivity detail = Robolectric.buildActivity(MallDetailedActivity.class, next).setup().get();
        assertEquals("行车记录仪", ((TextView) detail.findViewById(R.id.value_text)).getText().toString());
        assertEquals("侠客令：1500枚", ((TextView) detail.findViewById(R.id.xiakeling_text)).getText().toString());
        assertEquals("参考价：¥ 35", ((TextView) detail.findViewById(R.id.price_text)).getText().toString());
    }
}
