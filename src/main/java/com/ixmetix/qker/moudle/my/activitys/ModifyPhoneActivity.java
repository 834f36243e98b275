/*
 * A phone-change form that keeps the submit button dimmed and disabled until both the phone field
 * and the code field contain text. initData sets the starting state and attaches one TextWatcher
 * to each field. Each watcher reads its own field's new text and the other field's current text,
 * then applies the same rule. onLateInit routes the back button to onClick, which finishes the
 * activity. View lookups share one cache map.
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.base.BaseActivity;
import com.google.android.material.button.MaterialButton;

import app.course.pay.ActivityHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void preSetContent() {
        super.preSetContent();
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qk_modify_phone_activity;
    }

    @Override
    public void initData() {
        // Starting state: alpha 0.6 and disabled, matching the empty fields. Without this, submit
        // would be usable before anything is typed.
        MaterialButton submit = (MaterialButton) findCachedViewById(R.id.submit);
        Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
        submit.setAlpha(0.6f);
        MaterialButton submit2 = (MaterialButton) findCachedViewById(R.id.submit);
        Intrinsics.checkExpressionValueIsNotNull(submit2, "submit");
        submit2.setEnabled(false);
        ((EditText) findCachedViewById(R.id.edit_phone)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Integer length;
                if (text != null) {
                    length = text.length();
                } else {
                    length = null;
                }

                // A null text raises NullPointerException through Intrinsics.throwNpe(); the throw
                // null after it is never reached.
                if (length == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                if (length.intValue() > 0) {
                    EditText edit_code = (EditText) findCachedViewById(R.id.edit_code);
                    Intrinsics.checkExpressionValueIsNotNull(edit_code, "edit_code");
                    Editable codetext = edit_code.getText();
                    // The code field's contents are read at the moment the phone changes, so the
                    // check uses both fields' current values.
                    if (codetext.toString().length() > 0) {
                        Button submit = (MaterialButton) findCachedViewById(R.id.submit);
                        Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                        submit.setAlpha(1.0F);
                        submit = (MaterialButton) findCachedViewById(R.id.submit);
                        Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                        submit.setEnabled(true);
                        return;
                    }
                }

                // Reached whenever either field is empty, including when one is cleared after both
                // were filled. This puts submit back to 0.6 alpha and disabled.
                Button submit = (MaterialButton) findCachedViewById(R.id.submit);
                Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                submit.setAlpha(0.6F);
                submit = (MaterialButton) findCachedViewById(R.id.submit);
                Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                submit.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((EditText) findCachedViewById(R.id.edit_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Integer length;
                if (text != null) {
                    length = text.length();
                } else {
                    length = null;
                }

                if (length == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                if (length.intValue() > 0) {
                    EditText edit_phone = (EditText) findCachedViewById(R.id.edit_phone);
                    Intrinsics.checkExpressionValueIsNotNull(edit_phone, "edit_phone");
                    Editable phoneText = edit_phone.getText();
                    // The phone field's current text is the second half of the both-non-empty
                    // condition.
                    if (phoneText.toString().length() > 0) {
                        Button submit = (MaterialButton) findCachedViewById(R.id.submit);
                        Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                        submit.setAlpha(1.0F);
                        submit = (MaterialButton) findCachedViewById(R.id.submit);
                        Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                        submit.setEnabled(true);
                        return;
                    }
                }

                // Same fallback as the phone watcher: any empty field leaves submit dimmed and
                // disabled.
                Button submit = (MaterialButton) findCachedViewById(R.id.submit);
                Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                submit.setAlpha(0.6F);
                submit = (MaterialButton) findCachedViewById(R.id.submit);
                Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                submit.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onLateInit() {
        super.onLateInit();
        // Cast to ImageView here, so the layout's img_back view must be an ImageView or a
        // subclass. Otherwise a ClassCastException is thrown.
        ImageView  imgback = (ImageView) findCachedViewById(R.id.img_back);
        imgback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored. Only img_back has a case, so clicks from any other view
        // registered with this listener do nothing.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


    public HashMap viewCache;

    /**
     * Caches views by id in a raw HashMap. Every lookup of submit, edit_phone and edit_code from
     * the watchers goes through here, so only the first lookup of each id calls findViewById.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }


}
