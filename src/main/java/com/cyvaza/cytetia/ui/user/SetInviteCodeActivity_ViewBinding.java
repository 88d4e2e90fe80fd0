/*
 * ButterKnife binder for SetInviteCodeActivity. It finds the input, tips and submit views by id,
 * puts them in the activity's package-private fields and sends submit clicks to onClickSubmit.
 * findRequiredView* throws if an id is missing or has the wrong type, so the layout must contain
 * all three views.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class SetInviteCodeActivity_ViewBinding implements Unbinder
{
    private SetInviteCodeActivity target;

    private View submitTextView;

    /**
     * Binding against the decor view searches the whole window.
     */
    @UiThread public SetInviteCodeActivity_ViewBinding(SetInviteCodeActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public SetInviteCodeActivity_ViewBinding(final SetInviteCodeActivity target, View source)
    {
        this.target = target;

        target.mInputView = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInputView'",
                EditText.class);
        target.mTipsView =
                Utils.findRequiredViewAsType(source, R.id.invite_code_tips, "field 'mTipsView'",
                        TextView.class);
        View view =
                Utils.findRequiredView(source, R.id.submit_text, "field 'mSubmitBtn' and method 'onClickSubmit'");
        // submit_text is both the mSubmitBtn field and the click target, so one lookup serves
        // both. The view is also kept so unbind can detach its listener.
        target.mSubmitBtn = Utils.castView(view, R.id.submit_text, "field 'mSubmitBtn'", TextView.class);
        submitTextView = view;
        // DebouncingOnClickListener filters out rapid repeated taps before onClickSubmit runs.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClickSubmit();
            }
        });
    }

    @Override @CallSuper public void unbind()
    {
        SetInviteCodeActivity target = this.target;
        // target acts as the bound flag: it is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputView = null;
        target.mTipsView = null;
        target.mSubmitBtn = null;

        submitTextView.setOnClickListener(null);
        submitTextView = null;
    }
}
