package com.valvivio.video.utils;

/**
 * The gift option chosen in the first-recharge dialogs, shared between them; -1 when none is.
 */
public class GiftSelectionHelper {

    private static final GiftSelectionHelper INSTANCE = new GiftSelectionHelper();

    private int selectedGiftId = -1;

    public static GiftSelectionHelper getInstance() {
        return INSTANCE;
    }

    public void selectOption(int optionId) {
        selectedGiftId = optionId;
    }

    public int getSelectedGiftId() {
        return selectedGiftId;
    }
}
