package com.valvivio.video.view.gift.action.type;

/**
 * The kind of animation a gift plays, named by the type text in the gift's animation.json.
 * NONE means the gift has no animation.
 */
public enum AnimType {
    NONE("none"),
    NORMAL("normal"),
    AUTOPLAY("autoPlay"),
    NEWAUTOPLAY("newAutoPlay"),
    NOTIFICATION("notification"),
    EMOJI("emoji"),
    CAR_RED("carRed"),
    CRUISE_SHIP("cruiseShip"),
    ISLAND("island"),
    PLANE("plane"),
    CAR_RACING("carRacing"),
    METEOR("meteor"),
    CAR_DELUXE("carDeluxe"),
    CASTLE("castle"),
    BOAT("boat");

    public final String type;

    AnimType(String type) {
        this.type = type;
    }

    /**
     * The animation type for a type text; "custom" animations play like "autoPlay" from the gift's
     * own folder. Unknown or missing text gives NONE.
     */
    public static AnimType getType(String text) {
        if (text == null) {
            return NONE;
        }
        String t = text.trim();
        if ("custom".equals(t)) {
            return AUTOPLAY;
        }
        for (AnimType animType : values()) {
            if (animType.type.equalsIgnoreCase(t)) {
                return animType;
            }
        }
        return NONE;
    }
}
