/*
 * Carries one flag choosing income over consumption ranking lists.
 */
package com.valvivio.video.mvp.event;

public class IncomeToggleEvent {

    public boolean showIncome;

}
