package com.valvivio.video.base;

/**
 * Declares no members; all behaviour comes from AbstractListFragment.
 */
public abstract class BaseListFragment extends AbstractListFragment {
}
