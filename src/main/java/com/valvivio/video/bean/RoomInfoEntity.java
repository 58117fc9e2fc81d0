package com.valvivio.video.bean;

import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.video.SeatInfoEntity;

import java.util.List;

/**
 * Absent booleans read as false, and absent objects and lists read as null, so check seat_info,
 * solo_data and guardian_options before using them.
 */
public class RoomInfoEntity {
    private boolean pk;
    private String default_image_pic;
    private SeatInfoEntity seat_info;
    private OneToOneEntity solo_data;
    /**
     * show_bullet and bullet_desc are set independently. Nothing here clears the text when the
     * flag is false.
     */
    private boolean show_bullet;
    private String bullet_desc;
    private List<GuardOptionsEntity.GuardOption> guardian_options;

    public boolean isPk() {
        return pk;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public String getDefault_image_pic() {
        return default_image_pic;
    }

    public void setDefault_image_pic(String default_image_pic) {
        this.default_image_pic = default_image_pic;
    }

    public SeatInfoEntity getSeat_info() {
        return seat_info;
    }

    public void setSeat_info(SeatInfoEntity seat_info) {
        this.seat_info = seat_info;
    }

    public OneToOneEntity getSolo_data() {
        return solo_data;
    }

    public void setSolo_data(OneToOneEntity solo_data) {
        this.solo_data = solo_data;
    }

    public boolean isShow_bullet() {
        return show_bullet;
    }

    public void setShow_bullet(boolean show_bullet) {
        this.show_bullet = show_bullet;
    }

    public String getBullet_desc() {
        return bullet_desc;
    }

    public void setBullet_desc(String bullet_desc) {
        this.bullet_desc = bullet_desc;
    }

    public List<GuardOptionsEntity.GuardOption> getGuardian_options() {
        return guardian_options;
    }

    public void setGuardian_options(List<GuardOptionsEntity.GuardOption> guardian_options) {
        this.guardian_options = guardian_options;
    }
}
