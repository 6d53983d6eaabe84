// Stand-in for XPage's XPageActivity (library not served here): a container activity whose pages are fragments stacked in its content view.
package com.xuexiang.xpage.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The first page is added to android.R.id.content; each further page hides the one below it and
 * goes on the back stack, so back (or popToBack) shows the page below again and, at the first
 * page, finishes the activity. Started with the extras of {@link #pageIntent}, the activity opens
 * that page itself; subclasses may instead call openPage in onCreate.
 */
public class XPageActivity extends AppCompatActivity {

    private static final String KEY_PAGE = "xpage.page";
    private static final String KEY_ARGS = "xpage.args";

    private static Class<? extends XPageActivity> sContainer = XPageActivity.class;

    /**
     * The activity class (declared in the manifest) that new pages are opened in; XPageActivity
     * itself unless the app names another.
     */
    public static void setContainer(Class<? extends XPageActivity> container) {
        sContainer = container;
    }

    /**
     * An intent that opens the page in a new container activity.
     */
    static Intent pageIntent(Context context, Class<? extends Fragment> page, Bundle args) {
        return new Intent(context, sContainer)
                .putExtra(KEY_PAGE, page.getName())
                .putExtra(KEY_ARGS, args == null ? new Bundle() : args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra(KEY_PAGE);
        if (savedInstanceState == null && page != null) {
            openPage(FragmentFactory.loadFragmentClass(getClassLoader(), page), getIntent().getBundleExtra(KEY_ARGS));
        }
    }

    /**
     * Shows the page on top of this activity's pages and returns it.
     */
    public Fragment openPage(Class<? extends Fragment> clazz, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment page = fm.getFragmentFactory().instantiate(getClassLoader(), clazz.getName());
        page.setArguments(args == null ? new Bundle() : args);
        Fragment top = fm.findFragmentById(android.R.id.content);
        FragmentTransaction transaction = fm.beginTransaction();
        if (top != null) {
            transaction.hide(top).addToBackStack(clazz.getName());
        }
        transaction.add(android.R.id.content, page, clazz.getName()).commit();
        return page;
    }

    public void openNewPage(Class<? extends Fragment> clazz) {
        startActivity(pageIntent(this, clazz, null));
    }

    /**
     * A key the top page consumes in its onKeyDown goes no further.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (top instanceof XPageFragment && ((XPageFragment) top).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
