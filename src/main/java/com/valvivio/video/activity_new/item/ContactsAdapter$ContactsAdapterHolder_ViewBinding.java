/*
 * Binds the four views of a contact row into a ContactsAdapterHolder: the constructor finds each
 * one by id in the row view and fails if any is missing or of the wrong type, and unbind sets them
 * back to null.
 */
package com.valvivio.video.activity_new.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.CircleImageView;

public class ContactsAdapter$ContactsAdapterHolder_ViewBinding implements Unbinder {
    private ContactsAdapter.ContactsAdapterHolder target;

    @UiThread
    public ContactsAdapter$ContactsAdapterHolder_ViewBinding(ContactsAdapter.ContactsAdapterHolder target, View source) {
        this.target = target;

        target.letterTv = Utils.findRequiredViewAsType(source, R.id.letter_tv, "field 'letterTv'", TextView.class);
        target.myUserPhoto = Utils.findRequiredViewAsType(source, R.id.my_user_photo, "field 'myUserPhoto'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserInvite = Utils.findRequiredViewAsType(source, R.id.tv_user_invite, "field 'tvUserInvite'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsAdapter.ContactsAdapterHolder target = this.target;
        // Unbinding twice fails here; the holder's fields are cleared only on the first call,
        // after the target reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.letterTv = null;
        target.myUserPhoto = null;
        target.tvUserName = null;
        target.tvUserInvite = null;
    }
}
