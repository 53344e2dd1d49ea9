/*
 * Abstract Gson factory type whose static create() hands out the concrete entity adapter factory.
 */
package com.rallalor.app.other;

import com.google.gson.TypeAdapterFactory;

public abstract class EntityTypeAdapterFactory implements TypeAdapterFactory  {
    public static TypeAdapterFactory create() {
        return new AutoValueGson_EntityTypeAdapterFactory();
    }
}
