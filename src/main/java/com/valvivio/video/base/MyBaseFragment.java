/*
 * Empty abstract subclass of BaseFragment that adds no members or behaviour.
 */
package com.valvivio.video.base;

public abstract class MyBaseFragment extends BaseFragment {

}
