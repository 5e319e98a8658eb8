/*
 * A runtime class annotation that EntityTable reads for the table name. An entity class without it
 * makes EntityTable's constructor throw a NullPointerException.
 */
package com.alrebex.rcommonlib.freeza.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an offer class that is kept in the database, in the table of the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
    String tableName();
}
