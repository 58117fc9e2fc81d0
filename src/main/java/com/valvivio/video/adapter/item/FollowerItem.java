/*
 * Binds one user row in a follow, fan or nearby list; the mode passed by a subclass constructor
 * chooses which extras appear. onBindViews caches the views and the view's context. onSetViews
 * attaches a checked-change listener that copies the box state into the row's UserEntity. bind
 * fills the row and attaches a click handler that flips the followed flag and calls
 * AppDataSync.toggleFollow. The follow box carries the bound entity as its tag, and the shared
 * checked-change listener uses that tag to find the right entity after rows are reused.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class FollowerItem implements AdapterItem {

	@Override
	public void onUpdateViews(Object model, int position) {
		bind((UserEntity) model, position);
	}

	private MyUserPhoto photo;
	private CheckBox followCb;
	private TextView nicknameTv;
	private TextView signatureTv;
	private TextView distanceTv;
	private TextView liveInfoTv;
	private View extInfoLayout;
	private TextView genderTv;
	private TextView constellationTv;
	private TextView levelTv;
	private ImageView vipLevelIv;
	private ImageView anchorLevelIv;

	private Context context;
	/**
	 * Chooses the layout variant in bind: modes 0 to 4 go through bindDetail, mode 5 goes through
	 * bindSummary, and any other value skips both.
	 */
	private int mode;

	protected FollowerItem(int mode) {
		this.mode = mode;
	}

	@Override
	public void onBindViews(View view) {
		// The context comes from the inflated view rather than the constructor, so bind must not
		// run before this method.
		context = view.getContext();
		photo = (MyUserPhoto) view.findViewById(R.id.my_user_photo);
		followCb = (CheckBox) view.findViewById(R.id.follow_cb);
		nicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
		signatureTv = (TextView) view.findViewById(R.id.signature_tv);
		distanceTv = (TextView) view.findViewById(R.id.distance_tv);
		liveInfoTv = (TextView) view.findViewById(R.id.live_info_tv);
		extInfoLayout = view.findViewById(R.id.user_ext_info_ll);
		genderTv = (TextView) view.findViewById(com.magic.channel.R.id.user_gender_tv);
		constellationTv = (TextView) view.findViewById(R.id.user_constellation_tv);
		levelTv = (TextView) view.findViewById(com.magic.channel.R.id.user_level_tv);
		vipLevelIv = (ImageView) view.findViewById(com.magic.channel.R.id.user_vip_level_iv);
		anchorLevelIv = (ImageView) view.findViewById(R.id.user_anchor_level_iv);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_follower_fans;
	}

	@Override
	public void onSetViews() {
		// Installed once per bound view. It reads the entity from the box's tag instead of
		// capturing one, so it stays correct when bind later attaches a different entity.
		followCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				UserEntity entity = (UserEntity) buttonView.getTag();
				if (entity != null) {
					entity.setSelected(isChecked);
				}
			}
		});
	}

	public void bind(UserEntity entity, int position) {
		// The tag must be set before setChecked below, because that call fires the checked-change
		// listener, which writes the selection into whatever entity the tag holds.
		followCb.setTag(entity);
		UserDisplayUtils.loadAvatar(context, entity.getLogourl(), photo);
		photo.setOnClickListener(v -> UserDisplayUtils.openUserCenter(context, entity.getName()));
		signatureTv.setText(entity.getSignature());
		String displayName = UserDisplayUtils.getRemarkOrDefault(context, entity.getName(), entity.getNickname());
		nicknameTv.setText(displayName);
		photo.setIsVip(entity.getVip());
		if (mode == 0) {
			// A faned value of 1 picks the mutual-fans art; any other value, including 0, picks
			// the mutual-follow art.
			if (entity.getFaned() != 1) {
				followCb.setBackgroundResource(R.drawable.btn_mutual_follow);
			} else {
				followCb.setBackgroundResource(R.drawable.btn_mutual_fans);
			}
			bindDetail(false, entity);
		} else if (mode == 5) {
			// bindSummary does not touch the box's visibility, so the box stays hidden in this
			// mode.
			followCb.setVisibility(View.GONE);
			bindSummary(false, entity);
		} else if (mode == 1) {
			followCb.setBackgroundResource(R.drawable.btn_mutual_follow);
			bindDetail(false, entity);
		} else if (mode == 2) {
			distanceTv.setVisibility(View.VISIBLE);
			liveInfoTv.setVisibility(View.VISIBLE);
			// Distances of 1000 m or more show in km with one decimal, so 1530 becomes 1.5km;
			// smaller distances show as whole metres, so 800 becomes 800m.
			String distanceStr = entity.getDistance() >= 1000 ? String.format("%.1f", entity.getDistance() / 1000f) + "km" : entity.getDistance() + "m";
			distanceTv.setText(distanceStr);
			liveInfoTv.setText(context.getResources().
					getString(R.string.discover_anchor_subtitle_recommend, entity.getFans_count(), entity.getLike_count()));
			bindDetail(true, entity);
		} else if (mode == 3) {
			followCb.setVisibility(View.GONE);
			liveInfoTv.setVisibility(View.GONE);
			bindDetail(true, entity);
		} else if (mode == 4) {
			bindDetail(true, entity);
		}
		// An already followed user always shows as checked; otherwise the box mirrors the entity's
		// local selection flag. Either call also updates the selection through the listener set in
		// onSetViews.
		if (entity.getFollowed() != 1) {
			followCb.setChecked(entity.isSelected());
		} else {
			followCb.setChecked(true);
		}
		followCb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box has already toggled by the time onClick runs, so isChecked is the new
				// state and decides the followed flag sent to toggleFollow.
				if (followCb.isChecked()) {
					entity.setFollowed(1);
				} else {
					entity.setFollowed(0);
				}
				// The box stays disabled after this click; it is also the view passed to
				// toggleFollow as v.
				followCb.setEnabled(false);
				AppDataSync.toggleFollow(context, entity.getName(), entity.getFollowed() == 1, v);
			}

		});
	}

	/**
	 * When verbose is true this fills gender with age, the birthday label and three badges, and
	 * shows the extra-info row. When verbose is false it only puts a gender icon on the nickname
	 * and hides that row. It runs after each mode's own visibility changes, so its own-user check
	 * sets the final visibility of the follow box.
	 */
	private void bindDetail(boolean verbose, UserEntity entity) {
		if (verbose) {
			UserDisplayUtils.setGenderAgeCompound(genderTv, entity.getGender(), entity.getBirthday());
			UserDisplayUtils.setRemarkLabel(constellationTv, entity.getBirthday());
			UserDisplayUtils.bindBadge(levelTv, 1, entity.getLevel());
			UserDisplayUtils.bindBadge(vipLevelIv, 2, entity.getVip_level());
			UserDisplayUtils.bindBadge(anchorLevelIv, 3, entity.getAnchor_level());
			extInfoLayout.setVisibility(View.VISIBLE);
		} else {
			UserDisplayUtils.setGenderIcon(nicknameTv, entity.getGender());
			extInfoLayout.setVisibility(View.GONE);
		}
		// The signed-in user's own row gets an INVISIBLE box, which keeps its layout space; every
		// other row shows the box.
		if (PreferenceStore.getInstance(context).getName2().equals(entity.getName())) {
			followCb.setVisibility(View.INVISIBLE);
		} else {
			followCb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as bindDetail but without the own-user check, so the follow box keeps the visibility
	 * the caller set.
	 */
	private void bindSummary(boolean verbose, UserEntity entity) {
		if (verbose) {
			UserDisplayUtils.setGenderAgeCompound(genderTv, entity.getGender(), entity.getBirthday());
			UserDisplayUtils.setRemarkLabel(constellationTv, entity.getBirthday());
			UserDisplayUtils.bindBadge(levelTv, 1, entity.getLevel());
			UserDisplayUtils.bindBadge(vipLevelIv, 2, entity.getVip_level());
			UserDisplayUtils.bindBadge(anchorLevelIv, 3, entity.getAnchor_level());
			extInfoLayout.setVisibility(View.VISIBLE);
		} else {
			UserDisplayUtils.setGenderIcon(nicknameTv, entity.getGender());
			extInfoLayout.setVisibility(View.GONE);
		}
	}

}
