/*
 * Declares reactive add, delete, update and list operations, implemented here by
 * RecipientsRepository and TrusteesRepository.
 */
package com.rallalor.app.models;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * @param <T> item
 */
public interface Repository<T> {

  Single<T> add(T item);

  Completable delete(T item);

  Single<T> update(long itemId, T item);

  Single<List<T>> getAll();

}
