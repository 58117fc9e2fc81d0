package com.valvivio.video.bean.pk;

public class PkRevengeApplyEntity {
}
