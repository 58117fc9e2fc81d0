package com.valvivio.video.activity.account.aliauth;

/**
 * The login screen as the one-key phone login (AliAuthLogin) drives it.
 */
public interface AliAuthContract {

    interface AliAuthView {

        void showLoading();

        void hideLoading();

        void onLoadingEnd();

        /** Switches between the one-key and the password login. */
        void switchLoginStyle();

        /** One-key login failed: the other login methods are offered instead. */
        default void showOtherLogin() {
            switchLoginStyle();
        }

        /** One-key login is not possible: the password login is offered instead. */
        default void showPasswordChange() {
            switchLoginStyle();
        }
    }
}
