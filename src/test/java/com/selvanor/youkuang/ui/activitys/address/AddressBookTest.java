/*
 * Robolectric tests of the mall address book against the server's mallUserAddress records. Each
 * test logs in through MallScreens, opens the address page and waits for the user's name. It then
 * adds, edits, makes default, deletes or is refused, and checks both the text shown and the
 * records. The server starts with one address, record 27501: the refused save leaves the count at
 * 1 and each added address raises it to 2.
 */
package com.selvanor.youkuang.ui.activitys.address;

import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.find;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.tap;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.texts;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.mall.MallScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The mall address book: list, add (with the region picker), edit, set default, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AddressBookTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The address page activity, opened again before each test.
     */
    private Activity book;

    @Before
    public void openBook() {
        MallScreens.logIn(server);
        book = MallScreens.page(FragmentMyAddress.class, null);
        // Waits for the loaded page to show the user's name before any tap.
        waitForText(book, "演示用户");
    }

    private View screen() {
        return book.getWindow().getDecorView();
    }

    private void type(int id, String text) {
        ((EditText) book.findViewById(id)).setText(text);
    }

    /**
     * Taps each name in turn in the region list, as province, city, then district; a name used at
     * two levels is passed twice.
     */
    private void pickRegion(String... names) {
        View list = book.findViewById(R.id.list_view);
        for (String name : names) MallScreens.tapText(list, name);
    }

    @Test
    public void addressAddedWithARegionFromThePicker() {
        tap(book.findViewById(R.id.but_add));
        type(R.id.etName, "张三");
        type(R.id.etPhone, "13900000000");
        type(R.id.etAddress, "建新北路8号");
        tap(book.findViewById(R.id.linCity));
        pickRegion("重庆市", "重庆市", "江北区");
        // The picker shows the three names joined with no separator.
        waitForText(book, "重庆市重庆市江北区");
        tap(book.findViewById(R.id.btnSave));
        // The saved row shows the region comma-separated, then the street.
        waitForText(book, "重庆市,重庆市,江北区 建新北路8号");
        // The seeded address plus the new one.
        assertEquals(2, server.state().records("mallUserAddress").size());
    }

    @Test
    public void addressEdited() {
        // findViewById returns the first edit button, so this opens the seeded address, whose
        // region is kept while only its street changes.
        tap(book.findViewById(R.id.edit));
        type(R.id.etAddress, "解放碑路99号");
        tap(book.findViewById(R.id.btnSave));
        waitForText(book, "重庆市,重庆市,渝中区 解放碑路99号");
        // The change reached server record 27501, not only the row shown.
        assertEquals("解放碑路99号", server.state().record("mallUserAddress", "27501").get("address").getAsString());
    }

    @Test
    public void newAddressMadeDefaultThenDeleted() {
        tap(book.findViewById(R.id.but_add));
        type(R.id.etName, "李四");
        type(R.id.etPhone, "13700000000");
        type(R.id.etAddress, "观音桥1号");
        tap(book.findViewById(R.id.linCity));
        pickRegion("重庆市", "重庆市", "江北区");
        tap(book.findViewById(R.id.btnSave));
        // Waits for the save to reach the server before reading the new record's id.
        ServerRule.waitFor(() -> server.state().records("mallUserAddress").size() == 2);
        // The server assigns the id, so the record is found by its contact name.
        String id = server.state().records("mallUserAddress").stream()
                .filter(a -> a.get("name").getAsString().equals("李四")).findFirst().get().get("id").getAsString();
        // The row that holds the new contact's name, so its own default and remove controls are
        // tapped and not the first row's.
        View row = MallScreens.row(find(book.findViewById(R.id.recyclerView), "李四"));
        tap(row.findViewById(R.id.defaultAreaCheck));
        // String.valueOf gives the element's JSON text, so this matches a numeric 1; a missing
        // field gives "null" and keeps waiting.
        ServerRule.waitFor(() -> "1".equals(String.valueOf(server.state().record("mallUserAddress", id).get("isDefault"))));
        // Making the new address the default cleared the flag on the seeded one.
        assertEquals("0", String.valueOf(server.state().record("mallUserAddress", "27501").get("isDefault")));
        tap(row.findViewById(R.id.remove));
        ServerRule.waitFor(() -> !texts(book).contains("李四"));
        // The record is gone from the server, not only from the list.
        assertEquals(null, server.state().record("mallUserAddress", id));
    }

    @Test
    public void addressWithoutARegionIsRefused() {
        tap(book.findViewById(R.id.but_add));
        type(R.id.etName, "张三");
        type(R.id.etPhone, "13900000000");
        type(R.id.etAddress, "建新北路8号");
        // Saved without ever opening the region picker.
        tap(book.findViewById(R.id.btnSave));
        assertEquals("区域不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal happens before anything is stored: the count stays at the seeded one.
        assertEquals(1, server.state().records("mallUserAddress").size());
    }
}
