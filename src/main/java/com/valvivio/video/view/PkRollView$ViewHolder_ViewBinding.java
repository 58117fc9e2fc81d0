/*
 * Wires a PkRollView.ViewHolder's view fields to the views of an inflated layout and later
 * releases them. The constructor looks each field up by resource id in the source view and stores
 * it on the holder; unbind clears those same fields and drops the holder. A binding is meant for
 * one bind and one unbind, and a second unbind is rejected. PkRollView.ViewHolder creates it
 * indirectly through ButterKnife.bind.
 */
package com.valvivio.video.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class PkRollView$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private PkRollView.ViewHolder target;

    /**
     * Must run on the UI thread. Each lookup uses Utils.findRequiredViewAsType, which throws if
     * the id is absent from source or the view has another type, so a layout missing any of these
     * ids fails here rather than later with a null field.
     */
    @UiThread
    public PkRollView$ViewHolder_ViewBinding(PkRollView.ViewHolder target, View source) {
        this.target = target;

        target.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", MyUserPhoto.class);
        target.ivList4 = Utils.findRequiredViewAsType(source, R.id.iv_list4, "field 'ivList4'", ImageView.class);
        target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", MyUserPhoto.class);
        target.ivList3 = Utils.findRequiredViewAsType(source, R.id.iv_list3, "field 'ivList3'", ImageView.class);
        target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", MyUserPhoto.class);
        target.ivList2 = Utils.findRequiredViewAsType(source, R.id.iv_list2, "field 'ivList2'", ImageView.class);
        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", MyUserPhoto.class);
        target.ivList1 = Utils.findRequiredViewAsType(source, R.id.iv_list1, "field 'ivList1'", ImageView.class);
        target.ivOtherphoto4 = Utils.findRequiredViewAsType(source, R.id.iv_otherphoto4, "field 'ivOtherphoto4'", MyUserPhoto.class);
        target.ivOtherlist4 = Utils.findRequiredViewAsType(source, R.id.iv_otherlist4, "field 'ivOtherlist4'", ImageView.class);
        target.ivOtherphoto3 = Utils.findRequiredViewAsType(source, R.id.iv_otherphoto3, "field 'ivOtherphoto3'", MyUserPhoto.class);
        target.ivOtherlist3 = Utils.findRequiredViewAsType(source, R.id.iv_otherlist3, "field 'ivOtherlist3'", ImageView.class);
        target.ivOtherphoto2 = Utils.findRequiredViewAsType(source, R.id.iv_otherphoto2, "field 'ivOtherphoto2'", MyUserPhoto.class);
        target.ivOtherlist2 = Utils.findRequiredViewAsType(source, R.id.iv_otherlist2, "field 'ivOtherlist2'", ImageView.class);
        target.ivOtherphoto1 = Utils.findRequiredViewAsType(source, R.id.iv_otherphoto1, "field 'ivOtherphoto1'", MyUserPhoto.class);
        target.ivOtherlist1 = Utils.findRequiredViewAsType(source, R.id.iv_otherlist1, "field 'ivOtherlist1'", ImageView.class);
        // The two side containers are bound as plain View with no type check, since only click
        // listeners are set on them.
        target.pkRollView_left = Utils.findRequiredView(source, R.id.pkRollView_left, "field 'pkRollView_left'");
        target.pkRollView_right = Utils.findRequiredView(source, R.id.pkRollView_right, "field 'pkRollView_right'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the field can be cleared before the holder's own fields are
        // nulled.
        PkRollView.ViewHolder target = this.target;
        // A second unbind call sees the null left by the first one and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the holder's references to the view tree, so the views
        // are not kept alive through the holder.
        target.ivPhoto4 = null;
        target.ivList4 = null;
        target.ivPhoto3 = null;
        target.ivList3 = null;
        target.ivPhoto2 = null;
        target.ivList2 = null;
        target.ivPhoto1 = null;
        target.ivList1 = null;
        target.ivOtherphoto4 = null;
        target.ivOtherlist4 = null;
        target.ivOtherphoto3 = null;
        target.ivOtherlist3 = null;
        target.ivOtherphoto2 = null;
        target.ivOtherlist2 = null;
        target.ivOtherphoto1 = null;
        target.ivOtherlist1 = null;
        target.pkRollView_left = null;
        target.pkRollView_right = null;
    }
}
