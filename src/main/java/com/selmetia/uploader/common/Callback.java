/*
 * Single-method listener that receives one value of type T and can be written as a lambda.
 */
package com.selmetia.uploader.common;

@FunctionalInterface
public interface Callback<T> {
    void onCall(T data);
}
