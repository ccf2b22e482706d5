/*
 * Collection with add/offer and remove/poll/element/peek head access.
 */
package com.solnonex.android.bitmap;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

	public boolean add(E object);

	public boolean offer(E o);

	public E remove();

	public E poll();

	public E element();

	public E peek();
}
