package com.valvivio.video.adapter.base_adapter;

/**
 * Same contract as {@link AdapterItem}; some adapters name their rows by this type.
 */
public interface RvAdapterItem<T> extends AdapterItem<T> {
}
