// Stand-in for SmartMediaPicker's config.MediaPickerEnum: pick from the gallery or shoot.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    PHOTO_PICKER, CAMERA
}
