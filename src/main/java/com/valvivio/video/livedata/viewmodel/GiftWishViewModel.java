/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.valvivio.video.livedata.viewmodel;

import androidx.lifecycle.ViewModel;

public class GiftWishViewModel extends ViewModel {
}
