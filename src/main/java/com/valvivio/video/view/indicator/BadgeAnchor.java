package com.valvivio.video.view.indicator;

/**
 * Where a badge sits on a pager title. BadgeConfig is the only user and never sets one, so no
 * position is named yet.
 */
public enum BadgeAnchor {
}
