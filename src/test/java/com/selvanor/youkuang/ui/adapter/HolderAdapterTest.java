/*
 * Checks the view-holder pattern in StringAdapter with a two-item list. The first getView, given
 * no convertView, inflates a row and tags it with a holder. A second getView, given that row, must
 * return the same view and holder, now showing the second item's name in tvText.
 */
package com.selvanor.youkuang.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.StringBo;
import com.selvanor.youkuang.ui.adapter.community.StringAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A list row is made once, its holder kept, and every row bound to its own item. */
@RunWith(RobolectricTestRunner.class)
public class HolderAdapterTest {

    private static StringBo item(String name) {
        StringBo bo = new StringBo();
        bo.setName(name);
        return bo;
    }

    @Test
    public void rowsAreReusedAndBoundToTheirItem() {
        Context context = RuntimeEnvironment.getApplication();
        List<StringBo> items = new ArrayList<>();
        items.add(item("1栋"));
        items.add(item("2栋"));
        StringAdapter adapter = new StringAdapter(context, items);
        ListView parent = new ListView(context);

        // A null convertView forces a new row to be inflated and its holder to be set as the tag.
        View row = adapter.getView(0, null, parent);
        Object holder = row.getTag();
        assertEquals("1栋", ((TextView) row.findViewById(R.id.tvText)).getText().toString());

        View reused = adapter.getView(1, row, parent);
        // assertSame is used because reuse means the very same objects come back; a fresh
        // inflation would fail here even with the right text.
        assertSame(row, reused);
        assertSame(holder, reused.getTag());
        assertEquals("2栋", ((TextView) reused.findViewById(R.id.tvText)).getText().toString());
    }
}
