/*
 * Subclasses decide whether two items are the same and whether their contents match.
 */
package com.selmetia.uploader.base;

public abstract class BaseDiffComparator<T> {

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);
}
