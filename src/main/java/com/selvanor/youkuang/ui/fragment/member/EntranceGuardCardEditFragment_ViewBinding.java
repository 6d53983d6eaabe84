/*
 * Connects the activation screen's views to its fields. The constructor looks up the input and the
 * confirm button by id in the source view and fails if either is missing or has the wrong type.
 * unbind clears both fields and the target.
 */
package com.selvanor.youkuang.ui.fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class EntranceGuardCardEditFragment_ViewBinding implements Unbinder {
    private EntranceGuardCardEditFragment target;

    public EntranceGuardCardEditFragment_ViewBinding(EntranceGuardCardEditFragment target, View source) {
        this.target = target;

        target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", EditText.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    }

    @Override
    public void unbind() {
        EntranceGuardCardEditFragment target = this.target;
        // A binding can be cleared only once; a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activationCode = null;
        target.confirm = null;
    }
}
