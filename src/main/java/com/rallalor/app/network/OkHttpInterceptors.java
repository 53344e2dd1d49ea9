/*
 * Dagger qualifier that marks the interceptor list added as OkHttp application interceptors.
 */
package com.rallalor.app.network;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OkHttpInterceptors {
}
